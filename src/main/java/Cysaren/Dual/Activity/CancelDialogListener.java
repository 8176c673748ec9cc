/*
 * Dialog button handler that only dismisses its dialog; RecordItemClickListener sets it as the
 * cancel button when a record's number is the access number.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class CancelDialogListener implements 
DialogInterface.OnClickListener {
	final RecordItemClickListener parent;
	
	CancelDialogListener(RecordItemClickListener recordItemClickListener) {
		this.parent = recordItemClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
