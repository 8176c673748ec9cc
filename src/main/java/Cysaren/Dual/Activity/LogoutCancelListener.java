/*
 * Serves as the negative button of SettingActivity's logout confirmation, so cancelling leaves
 * stored login data and the screen unchanged.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * Dismisses the dialog with no other effect, whichever button was pressed.
 */
final class LogoutCancelListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	LogoutCancelListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	final SettingActivity activity;
}
