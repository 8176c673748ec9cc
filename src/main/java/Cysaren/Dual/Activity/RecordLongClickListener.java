/*
 * Opens a menu on long press of a record row, choosing it by whether nameMap has the number. An
 * unknown number gets add-contact, delete and cancel; a known one gets delete and cancel. Item
 * handling goes to AddContactOrDeleteListener or DeleteRecordOrCancelListener, which reach the
 * activity through outer.
 */
package Cysaren.Dual.Activity;

import android.app.AlertDialog;
import android.view.View;

final class RecordLongClickListener
	implements View.OnLongClickListener
{
	final RecordListAdapter outer;
	private final String number;
	private final String name;
	private final int position;
	
	RecordLongClickListener(RecordListAdapter adapter, String number, String name, int position)
	{
		outer = adapter;
		this.number = number;
		this.name = name;
		this.position = position;
	}
	
	@Override
	public final boolean onLongClick(View v)
	{
		try
		{
			// An empty map counts as not found, so every number offers add-contact.
			boolean notInContacts = (outer.activity.nameMap.isEmpty()) || (!outer.activity.nameMap.containsKey(number));
			
			if (notInContacts)
			{
				CharSequence[] options = { "添加联系人", "删除通信记录", "取消" };
				
				AlertDialog.Builder builder = RecordActivity.createAlertBuilder(RecordActivity.appContext, String.valueOf(number), "");
				
				builder.setItems(options, new AddContactOrDeleteListener(this, number, name, position));
				builder.create().show();
			}
			else
			{
				CharSequence[] options = { "删除通信记录", "取消" };
				
				AlertDialog.Builder builder = RecordActivity.createAlertBuilder(RecordActivity.appContext, "", "");
				
				// When the name equals the number, the title shows it once instead of twice.
				if (name.equals(number))
					builder.setTitle(name);
				else
					builder.setTitle(name + " " + number);
				builder.setItems(options, new DeleteRecordOrCancelListener(this, name, number, position));
				builder.create().show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Always returns true, consuming the long press so no regular click follows.
		return true;
	}
}
