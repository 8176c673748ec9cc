/*
 * Opens UpdateActivity with the update info under the "update" extra and dismisses the dialog; the
 * result comes back under the request code given here.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 *	Description  :更新提示点击监听
 */
class ValidateUpdateDialogListener implements DialogInterface.OnClickListener {
	
	final ValidateActivity activity;
	private final String updateInfo;
	private final String requestCode;
	ValidateUpdateDialogListener(ValidateActivity activity, String updateInfo, String requestCode) {
		
		this.activity = activity;
		this.updateInfo = updateInfo;
		this.requestCode = requestCode;
	}

	public void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent(activity, UpdateActivity.class);
        intent.putExtra("update", updateInfo);
        // requestCode must be a decimal integer string; otherwise parseInt throws here, and
        // neither the activity starts nor the dialog is dismissed.
        activity.startActivityForResult(intent, Integer.parseInt(requestCode));
        dialog.dismiss();
	}

}
