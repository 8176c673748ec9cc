/*
 * Dialog button handler that only dismisses the dialog; the stored activity is never read.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class DismissClickListener
	implements DialogInterface.OnClickListener
{
	final RecordDetailActivity outer;
	
	DismissClickListener(RecordDetailActivity activity)
	{
		outer = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
