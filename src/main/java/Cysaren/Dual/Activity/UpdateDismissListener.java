/*
 * A dialog button listener bound to a SettingActivity whose onClick only closes the dialog.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * Dismisses the dialog with no other effect, whichever button was pressed.
 */
final class UpdateDismissListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	UpdateDismissListener(final SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	final SettingActivity activity;
}
