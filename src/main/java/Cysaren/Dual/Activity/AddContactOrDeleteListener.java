/*
 * Handles the item chosen in the long-press menu that RecordLongClickListener shows for a number
 * missing from nameMap. Item 0 opens the add-contact screen, item 1 deletes the number's records
 * through the list activity, and item 2 closes the dialog.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import cq.Cysaren.Dual.Util.ContactGroupLoader;

final class AddContactOrDeleteListener
	implements DialogInterface.OnClickListener
{
	final RecordLongClickListener outer;
	private final String number;
	private final String name;
	private final int position;
	
	AddContactOrDeleteListener(RecordLongClickListener listener, String number, String name, int position)
	{
		outer = listener;
		this.number = number;
		this.name = name;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		try
		{
			switch (which)
			{
			case 0:
				{
					// The group list goes into the Gplist extra and the number into Number. The
					// add screen reports back to the activity under request code 2.
					ArrayList groups = ContactGroupLoader.getInstance(outer.outer.activity).loadGroupList(false);
					
					Intent intent = new Intent(outer.outer.activity, CntAddActivity.class);
					intent.putExtra("Gplist", groups);
					intent.putExtra("Number", number);
					outer.outer.activity.startActivityForResult(intent, 2);
				} break;
			case 1:
				outer.outer.activity.delRecord(number, position);
				break;
			case 2:
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
		catch (Exception e)
		{
			// An exception from loading groups or starting the screen is printed and otherwise
			// swallowed.
			e.printStackTrace();
		}
	}
}
