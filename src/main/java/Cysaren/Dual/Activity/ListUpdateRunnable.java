package Cysaren.Dual.Activity;

/**
 * Redraws after nameMap loads without resetting records.
 */
final class ListUpdateRunnable
	implements Runnable
{
	final RecordLoadTask outer;
	
	ListUpdateRunnable(RecordLoadTask task)
	{
		outer = task;
	}
	
	@Override
	public final void run()
	{
		outer.activity.dismissProgress();
		outer.activity.refreshList();
	}
}
