/*
 * Starts UpdateActivity from the update dialog with the raw update reply under "update" and
 * request code 0, which matches the direct path in CheckUpdateTask. The dialog is dismissed after
 * the activity is started.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;
import android.content.Intent;

final class StartUpdateClickListener implements DialogInterface.OnClickListener
{
    StartUpdateClickListener(BootActivity activity, String updateInfo)
    {
        this.activity = activity;
        this.updateInfo = updateInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(this.activity, UpdateActivity.class);
        intent.putExtra("update", this.updateInfo);
        this.activity.startActivityForResult(intent, 0);
        dialog.dismiss();
    }

    final BootActivity activity;
    private final String updateInfo;
}
