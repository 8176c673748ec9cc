/*
 * Positive button of the detail screen's call-confirm dialog: it dials the screen's current
 * number, then closes the dialog.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class ConfirmCallListener
	implements DialogInterface.OnClickListener
{
	final DetailClickListener outer;
	
	ConfirmCallListener(DetailClickListener listener)
	{
		outer = listener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		outer.outer.dial(outer.outer.number);
		dialog.dismiss();
	}
}
