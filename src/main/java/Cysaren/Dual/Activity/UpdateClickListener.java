/*
 * Handles the update screen's two buttons: update disables itself, shows the progress bar and
 * starts the download runnable on a new thread, while cancel finishes the screen with RESULT_OK.
 * Other views are ignored.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.view.View;

/**
 *	Description  :更新页面点击监听
 */
class UpdateClickListener implements View.OnClickListener {

	final UpdateActivity activity;
	UpdateClickListener(UpdateActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		
		try {
			
			switch (view.getId()) {
			case R.id.bUpdate:
				activity.setUpdateEnabled(false);
				activity.progressBar.setVisibility(View.VISIBLE);
				new Thread(activity.downloadRunnable).start();
				break;
			case R.id.bCancel:
				activity.setResult(Activity.RESULT_OK);
				activity.finish();	
				break;
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
