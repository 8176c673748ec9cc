package Cysaren.Dual.Activity;

import android.view.View;

/**
 * 防止重复点击OnClickListener
 */
final class DebouncedClickListener implements View.OnClickListener {
	final RecordActivity activity;
	
	DebouncedClickListener(RecordActivity recordActivity) {
	    this.activity = recordActivity;
	}

	@Override
	public final void onClick(View view) {
		
		// The first click clears the flag and starts a 350 ms reset. A click while the flag is
		// cleared is ignored.
		if(activity.clickEnabled){
			activity.clickEnabled = false;
			// 执行重置线程
			new DebounceResetThread(this).start();
		}
	}
}
