/*
 * Handles the two-item menu shown on long press for a number found in nameMap: item 0 deletes its
 * records at position, item 1 closes the dialog.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class DeleteRecordOrCancelListener
	implements DialogInterface.OnClickListener
{
	final RecordLongClickListener outer;
	private final String number;
	
	private final String name;
	private final int position;
	
	/**
	 * Takes name before number, the reverse of AddContactOrDeleteListener.
	 */
	DeleteRecordOrCancelListener(RecordLongClickListener listener, String name, String number, int position)
	{
		outer = listener;
		this.name = name;
		this.number = number;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case 0:
			outer.outer.activity.delRecord(number, position);
			break;
		case 1:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
