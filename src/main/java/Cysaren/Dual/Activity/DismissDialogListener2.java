package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * Dismisses the dialog with no other effect, whichever button was pressed.
 */
final class DismissDialogListener2 implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	DismissDialogListener2(final SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	final SettingActivity activity;
}
