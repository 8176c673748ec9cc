/*
 * Dialog button handler that dismisses its dialog and does nothing else, holding the
 * RecordActivity it was created for.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class CloseDialogListener implements 
DialogInterface.OnClickListener {
    final RecordActivity activity;
    
    CloseDialogListener(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
