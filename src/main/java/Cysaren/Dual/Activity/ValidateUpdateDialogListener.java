package Cysaren.Dual.Activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 *	Description  :更新提示点击监听
 */
class ValidateUpdateDialogListener implements DialogInterface.OnClickListener {
	
	final ValidateActivity activity;
	private final String updateUrl;
	private final String requestCode;
	ValidateUpdateDialogListener(ValidateActivity activity, String updateUrl, String requestCode) {
		
		this.activity = activity;
		this.updateUrl = updateUrl;
		this.requestCode = requestCode;
	}

	public void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent(activity, UpdateActivity.class);
        intent.putExtra("update", updateUrl);
        // requestCode must be a decimal integer string such as "1" or "2"; otherwise parseInt
        // throws before the dialog is dismissed.
        activity.startActivityForResult(intent, Integer.parseInt(requestCode));
        dialog.dismiss();
	}

}
