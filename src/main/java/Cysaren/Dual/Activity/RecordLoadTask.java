/*
 * Background task for the record list screen, with two modes chosen by taskType. Mode 100 loads
 * contacts and then nameMap; mode 101 deletes every record for targetNumber from the local and
 * system stores. Results reach the UI only through runnables posted on the activity's handler,
 * which are skipped once the activity is finishing.
 */
package Cysaren.Dual.Activity;

import android.os.AsyncTask;

import cq.Cysaren.Dual.Util.AppUtil;
import cq.Cysaren.Dual.Util.ContactGroupLoader;
import cq.Cysaren.Dual.Util.ContactLoader;

final class RecordLoadTask extends AsyncTask
{
	private int taskType = 0;
	String targetNumber = "";
	int recordIndex = 0;
	private boolean forceRefresh = false;
	final RecordActivity activity;
	
	public RecordLoadTask(RecordActivity activity, int taskType, String targetNumber, int recordIndex)
	{
		this.activity = activity;
		this.taskType = taskType;
		
		// targetNumber and recordIndex are kept only for a delete; a load keeps the defaults ""
		// and 0.
		if (taskType == 101)
		{
			this.targetNumber = targetNumber;
			this.recordIndex = recordIndex;
		}
	}
	
	private String runTask()
	{
		if (taskType == 100)
		{
			try
			{
				ContactLoader recordLoader = ContactLoader.getInstance(activity);
				activity.allRecords = recordLoader.loadContacts(forceRefresh);
				
				// An empty result is retried once with a forced refresh.
				if (activity.allRecords.size() <= 0)
					activity.allRecords = recordLoader.loadContacts(true);
				
				// The list is shown before nameMap loads, and ListUpdateRunnable redraws it once
				// the map is filled.
				if (!activity.isFinishing())
					activity.handler.post(new RecordListRefreshRunnable(this));
				
				ContactGroupLoader groupLoader = ContactGroupLoader.getInstance(activity);
				activity.nameMap = groupLoader.loadAll();
				
				if (!activity.isFinishing())
					activity.handler.post(new ListUpdateRunnable(this));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// Runs in finally, so notifyLoadFinished follows every load attempt, even one that threw.
				activity.notifyLoadFinished();
			}
		}
		else if (taskType == 101) try
		{
			boolean localRemoved = AppUtil.removeLocalRecord(activity, targetNumber);
			boolean systemRemoved = AppUtil.removeSystemRecord(activity, targetNumber);
			
			// Both removals are attempted. DeleteResultRunnable treats the delete as a success
			// only if both returned true.
			if (!activity.isFinishing())
				activity.handler.post(new DeleteResultRunnable(this, localRemoved, systemRemoved));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A thrown exception is reported as a failed delete.
			if (!activity.isFinishing())
				activity.handler.post(new DeleteResultRunnable(this, false, false));
		}
		
		return null;
	}
	
	/**
	 * Must be called before execute, because runTask reads the flag on the background thread.
	 */
	public final void setForceRefresh(boolean flag)
	{
		forceRefresh = flag;
	}
	
	@Override
	protected final Object doInBackground(Object[] args)
	{
		return runTask();
	}
	
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		
		if (activity.isFinishing())
			return;
		
		if (taskType == 100)
		{
			// When records are already present, a load runs without a progress dialog.
			if (activity.allRecords.size() <= 0)
				activity.showProgress("正在获取通信记录...");
		}
		else if (taskType == 101)
			activity.showProgress("正在删除通信记录，请稍后...");
	}
}
