/*
 * Confirm button that dials the activity's access number without checking dial's result, then
 * dismisses the dialog; unlike DialPositiveListener it never clears the input.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class RecordCallConfirmListener implements 
DialogInterface.OnClickListener {
    final RecordActivity activity;
    
    RecordCallConfirmListener(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dial(activity.accessNumber);
		dialog.dismiss();
	}
}
