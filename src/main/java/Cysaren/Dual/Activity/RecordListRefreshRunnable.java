package Cysaren.Dual.Activity;

import java.util.ArrayList;

final class RecordListRefreshRunnable
	implements Runnable
{
	final RecordLoadTask outer;
	
	RecordListRefreshRunnable(RecordLoadTask task)
	{
		outer = task;
	}
	
	@Override
	public final void run()
	{
		outer.activity.dismissProgress();
		// records gets a shallow copy, so removing rows from it leaves allRecords intact.
		outer.activity.records = (ArrayList) outer.activity.allRecords.clone();
		outer.activity.refreshList();
	}
}
