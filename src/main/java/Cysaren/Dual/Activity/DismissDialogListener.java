/*
 * Dialog button handler that dismisses its dialog and does nothing else; it keeps a reference to
 * its RecordActivity.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class DismissDialogListener implements 
DialogInterface.OnClickListener {
    final RecordActivity activity;
    
    DismissDialogListener(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
