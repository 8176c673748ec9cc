/*
 * Holds the boot activity so that a click can dismiss the dialog and then call enterNextScreen,
 * which is the same call CheckUpdateTask makes when no update applies.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * Dialog button that declines the update and continues boot.
 */
final class SkipUpdateClickListener implements DialogInterface.OnClickListener
{
    SkipUpdateClickListener(BootActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.activity.enterNextScreen();
    }

    final BootActivity activity;
}
