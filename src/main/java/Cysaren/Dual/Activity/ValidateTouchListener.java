/*
 * Hides the soft keyboard on any touch of the view and returns false, so the touch is not consumed
 * and the view still handles it.
 */
package Cysaren.Dual.Activity;

import android.view.MotionEvent;
import android.view.View;

import cq.Cysaren.Dual.Util.AppUtil;

class ValidateTouchListener implements View.OnTouchListener {
	
	final ValidateActivity activity;
	
	ValidateTouchListener(ValidateActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		AppUtil.hideKeyboard(activity);
		return false;
	}
}
