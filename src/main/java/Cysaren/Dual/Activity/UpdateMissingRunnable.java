/*
 * Posted once the downloaded file is absent or rejected; it shows a toast and closes the update
 * screen.
 */
package Cysaren.Dual.Activity;

class UpdateMissingRunnable implements Runnable {
	
	final UpdateDownloadTask downloadTask;
	
	UpdateMissingRunnable(UpdateDownloadTask task) {
		downloadTask = task;
	}
	
	public void run() {
		
		downloadTask.activity.showToast("更新客户端不存在！");
		downloadTask.activity.finish();
	}
}
