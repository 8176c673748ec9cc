/*
 * Hides the soft keyboard on any touch of the view it is attached to. It returns false, so the
 * touch is not consumed and the view's own handling still runs.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import cq.Cysaren.Dual.Util.AppUtil;

final class HideKeyboardTouchListener implements android.view.View.OnTouchListener{
	
	HideKeyboardTouchListener(Activity activity){
		this.activity = activity;
	}
	
	final Activity activity;
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		AppUtil.hideKeyboard(this.activity);
		return false;
		
	}

}
