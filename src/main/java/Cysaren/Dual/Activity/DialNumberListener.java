/*
 * Dialog button handler that dials the number captured when the record row was clicked, using the
 * adapter's activity, then dismisses the dialog whatever dial returns.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class DialNumberListener implements 
DialogInterface.OnClickListener {
	final RecordItemClickListener parent;
	private final String number;

    DialNumberListener(RecordItemClickListener recordItemClickListener, String number) {
        this.parent = recordItemClickListener;
        this.number = number;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        this.parent.adapter.activity.dial(this.number);
        dialog.dismiss();
    }
}
