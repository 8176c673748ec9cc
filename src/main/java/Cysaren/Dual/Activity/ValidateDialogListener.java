package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 *	Description  :升级提示点击监听
 */
class ValidateDialogListener implements DialogInterface.OnClickListener {
	
	final ValidateActivity activity;
	private final String action;
	ValidateDialogListener(ValidateActivity activity, String action) {
		
		this.activity = activity;
		this.action = action;
	}

	public void onClick(DialogInterface dialog, int which) {
		
		// Ends the version check. Only action "2" also continues the login.
		ValidateActivity.checking = false;
        if ("2".equals(action))
        	activity.continueLogin();
        dialog.dismiss();
	}

}
