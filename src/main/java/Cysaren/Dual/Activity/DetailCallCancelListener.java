/*
 * Dismissing is all onClick does, whichever button index arrives, so no call is placed and the
 * owning DetailClickListener is left untouched.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * Negative button of the call confirmation; it closes the dialog without dialing.
 */
final class DetailCallCancelListener
	implements DialogInterface.OnClickListener
{
	final DetailClickListener outer;
	
	DetailCallCancelListener(DetailClickListener listener)
	{
		outer = listener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
