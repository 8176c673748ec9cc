/*
 * Confirm button for dialing the access number itself: dials activity.accessNumber, clears the
 * input field only when dial returns true, and always dismisses the dialog.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class DialPositiveListener implements 
DialogInterface.OnClickListener{
	final KeypadClickListener parent;
	
	DialPositiveListener(KeypadClickListener onClickListener) {
		this.parent = onClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(parent.activity.dial(parent.activity.accessNumber)) {
			parent.activity.numberInput.setText("");
		}
		dialog.dismiss();
	}
}
