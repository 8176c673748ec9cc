package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * The activity's getNetworkType runs before the dialog is dismissed.
 */
final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		activity.getNetworkType();
		// 关闭对话框
		dialog.dismiss();
	}

	LogoutConfirmListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	final SettingActivity activity;
}
