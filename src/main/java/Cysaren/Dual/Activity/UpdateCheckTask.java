/*
 * Sends message 0 to the activity's handler on the UI thread so a loading dialog appears, then
 * runs the server update check on a background thread; the task produces no result.
 */
package Cysaren.Dual.Activity;

import android.os.AsyncTask;

/**
 *	Description  :更新检测线程
 */
class UpdateCheckTask extends AsyncTask<Object, Object, Object> {

	final UpdateActivity activity;
	UpdateCheckTask(UpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		activity.checkServerUpdate();
		return null;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		try {
			
			if (!activity.isFinishing())
				activity.handler.sendEmptyMessage(0);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
