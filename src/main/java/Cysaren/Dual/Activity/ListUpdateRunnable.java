package Cysaren.Dual.Activity;

/**
 * Redraws after nameMap loads without resetting displayList.
 */
final class ListUpdateRunnable
	implements Runnable
{
	final RecordLoadTask outer;
	
	ListUpdateRunnable(RecordLoadTask paramRecordActivity)
	{
		outer = paramRecordActivity;
	}
	
	@Override
	public final void run()
	{
		outer.activity.dismissProgress();
		outer.activity.refreshList();
	}
}
