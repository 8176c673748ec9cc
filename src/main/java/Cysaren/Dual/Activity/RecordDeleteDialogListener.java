/*
 * Dialog button handler that asks RecordActivity.deleteRecord to remove a record, passing the
 * number and list position captured when the dialog was built.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class RecordDeleteDialogListener implements 
DialogInterface.OnClickListener {
	final RecordActivity activity;
	private final String number;
	private final int position;

    RecordDeleteDialogListener(RecordActivity recordActivity, String number, int position) {
        this.activity = recordActivity;
        this.number = number;
        this.position = position;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
        activity.deleteRecord(this.number, this.position);
    }
}
