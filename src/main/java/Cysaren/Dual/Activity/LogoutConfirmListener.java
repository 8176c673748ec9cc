package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * Logs out (the stored validation is cleared and validation opens), then dismisses the dialog.
 */
final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		activity.logout();
		// 关闭对话框
		dialog.dismiss();
	}

	LogoutConfirmListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	final SettingActivity activity;
}
