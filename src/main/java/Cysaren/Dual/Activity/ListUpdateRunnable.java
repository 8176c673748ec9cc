package Cysaren.Dual.Activity;

/**
 * Redraws after nameMap loads without resetting records.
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
		outer.activity.loadRecords();
	}
}
