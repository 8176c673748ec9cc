/*
 * Dialog button handler that only dismisses its dialog; the keypad's access-number confirmation
 * uses it as the cancel button.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class CancelCallListener implements 
DialogInterface.OnClickListener {
	final KeypadClickListener parent;
	
	CancelCallListener(KeypadClickListener onClickListener) {
		this.parent = onClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
