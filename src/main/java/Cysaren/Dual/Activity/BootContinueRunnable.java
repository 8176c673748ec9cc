package Cysaren.Dual.Activity;

/**
 * Continues the boot flow with the network check unless the activity is already closing.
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
            this.activity.getNetworkType();
    }

    final BootActivity activity;
}
