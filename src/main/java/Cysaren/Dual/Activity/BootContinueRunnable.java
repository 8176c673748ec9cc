package Cysaren.Dual.Activity;

/**
 * Continues the boot flow unless the activity is already closing.
 */
final class BootContinueRunnable implements Runnable
{
    BootContinueRunnable(BootActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (!this.activity.isFinishing())
            this.activity.enterNextScreen();
    }

    final BootActivity activity;
}
