package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * Dismisses the dialog with no other effect, whichever button was pressed.
 */
final class CancelDialogListener3 implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	CancelDialogListener3(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	final SettingActivity activity;
}
