package Cysaren.Dual.Activity;

import java.util.ArrayList;

final class RecordListRefreshRunnable
	implements Runnable
{
	final RecordLoadTask outer;
	
	RecordListRefreshRunnable(RecordLoadTask paramRecordActivity)
	{
		outer = paramRecordActivity;
	}
	
	@Override
	public final void run()
	{
		outer.activity.dismissProgress();
		// displayList gets a shallow copy, so removing rows from it leaves contacts intact.
		outer.activity.displayList = (ArrayList) outer.activity.contacts.clone();
		outer.activity.refreshList();
	}
}
