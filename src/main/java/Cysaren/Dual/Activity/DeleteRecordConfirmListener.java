/*
 * Deletes a detail record once the user confirms, choosing the store by type: "1" is an SMS, "2" a
 * call-log record, "3" a network SMS through NetSmsHelper. On success the row at position leaves
 * the activity's recordList and the list is redrawn. A toast reports the outcome either way.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;
import android.widget.Toast;

import cq.Cysaren.Dual.Data.NetSmsHelper;
import cq.Cysaren.Dual.Util.AppUtil;

final class DeleteRecordConfirmListener
	implements DialogInterface.OnClickListener
{
	final RecordDetailActivity outer;
	
	private final String type;
	private final String id;
	private final int position;
	
	DeleteRecordConfirmListener(RecordDetailActivity activity, String type, String id, int position)
	{
		this.outer = activity;
		this.type = type;
		this.id = id;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (type.equals("1"))
		{
			if (AppUtil.deleteSms(this.outer, id))
			{
				Toast.makeText(this.outer, "删除短信成功", Toast.LENGTH_SHORT).show();
				// The row is dropped only after the store reports success, so a failed delete
				// leaves the screen matching the store.
				this.outer.recordList.remove(position);
				this.outer.refreshRecords();
			}
			else
			{
				Toast.makeText(this.outer, "删除短信失败", Toast.LENGTH_SHORT).show();
			}
		}
		else if (type.equals("2"))
		{
			if (AppUtil.deleteRecord(this.outer, id))
			{
				Toast.makeText(this.outer, "删除记录成功", Toast.LENGTH_SHORT).show();
				this.outer.recordList.remove(position);
				this.outer.refreshRecords();
			}
			else
			{
				Toast.makeText(this.outer, "删除记录失败", Toast.LENGTH_SHORT).show();
			}
		}
		else if (type.equals("3"))
		{
			if (NetSmsHelper.getInstance(this.outer).deleteSms(id))
			{
				Toast.makeText(this.outer, "删除网络短信成功", Toast.LENGTH_SHORT).show();
				this.outer.recordList.remove(position);
				this.outer.refreshRecords();
			}
			else
			{
				Toast.makeText(this.outer, "删除网络短信失败", Toast.LENGTH_SHORT).show();
			}
		}
		// Any other type deletes nothing but still closes the dialog.
		dialog.dismiss();
	}
}
