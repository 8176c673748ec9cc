/*
 * When the update description cannot be fetched, dismisses and clears any loading dialog, shows a
 * failure toast and closes the screen, unless the screen is already finishing.
 */
package Cysaren.Dual.Activity;

/**
 *	Description  :更新描述获取失败处理
 */
class UpdateDescFailRunnable implements Runnable {

	final UpdateActivity activity;	
	UpdateDescFailRunnable(UpdateActivity activity) {
		this.activity = activity;
	}

	public void run() {

		if (!activity.isFinishing()) {

			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}

			activity.showToast("获取更新描述失败！");
			activity.finish();
		}
	}
}
