/*
 * Posted to the activity's handler after a background delete. It hides the progress dialog and
 * reports the result.
 */
package Cysaren.Dual.Activity;

final class DeleteResultRunnable
	implements Runnable
{
	final RecordLoadTask outer;
	private final boolean deleted;
	private final boolean success;
	
	DeleteResultRunnable(RecordLoadTask task, boolean deleted, boolean success)
	{
		outer = task;
		this.deleted = deleted;
		this.success = success;
	}
	
	@Override
	public final void run()
	{
		outer.activity.dismissProgress();
		
		// Both removals must succeed. The row is then taken out of records, and that same object
		// is removed from allRecords.
		if ((deleted) && (success))
		{
			outer.activity.showToast("删除" + outer.targetNumber + "通信记录记录成功！");
			outer.activity.allRecords.remove(outer.activity.records.remove(outer.recordIndex));
			outer.activity.refreshList();
		}
		else
		{
			outer.activity.showToast("删除" + outer.targetNumber + "通信记录记录失败！");
		}
	}
}
