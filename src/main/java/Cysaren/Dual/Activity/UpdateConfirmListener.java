/*
 * Confirming the update dialog opens UpdateActivity with the raw update string under the "update"
 * extra, the same extra VersionCheckTask sets when it opens that screen directly, then closes the
 * dialog.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;
import android.content.Intent;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	UpdateConfirmListener(SettingActivity settingActivity, String updateInfo) {
		activity = settingActivity;
		this.updateInfo = updateInfo;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.context, UpdateActivity.class);
		intent.putExtra("update", updateInfo);
		activity.startActivity(intent);
		dialog.dismiss();
	}

	final SettingActivity activity;
	private final String updateInfo;
}
