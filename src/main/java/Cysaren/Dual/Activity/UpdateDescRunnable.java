/*
 * Shows a fetched update description: it dismisses and clears the loading dialog if there is one,
 * fills the description text and enables updating, but does nothing once the screen is finishing.
 */
package Cysaren.Dual.Activity;

/**
 *	Description  :更新描述获取处理线程
 */
class UpdateDescRunnable implements Runnable {

	final UpdateActivity activity;	
	private final String desc;
	UpdateDescRunnable(UpdateActivity activity, String desc) {
		this.activity = activity;
		this.desc = desc;
	}

	public void run() {

		if (!activity.isFinishing()) {

			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}

			activity.descText.setText(desc);
			activity.setUpdateEnabled(true);
		}
	}
}
