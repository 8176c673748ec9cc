/*
 * Long-press handler that empties the number input; returning false leaves the long click
 * unconsumed, so other handling of the press can still run.
 */
package Cysaren.Dual.Activity;

import android.view.View;

/**
 * 长按清空电话号码
 */
final class RecordClearListener implements View.OnLongClickListener {
    final RecordActivity activity;
    
    RecordClearListener(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

	@Override
	public final boolean onLongClick(View v){
		activity.numberInput.setText("");
		return false;
	}
}
