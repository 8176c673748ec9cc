/*
 * On any touch of its view, closes the activity's drawer, sets the keypad tab icon to the
 * keyboard-up image and hides the keypad; returning false lets the view handle the touch normally.
 */
package Cysaren.Dual.Activity;

import android.view.MotionEvent;
import android.view.View;

final class RecordTouchListener implements View.OnTouchListener {
    final RecordActivity activity;
    
    RecordTouchListener(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.drawer.close();
		MainActivity.keypadIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tabbar_keybordup));
		MainActivity.getKeypad().hide();
		return false;
	}
}
