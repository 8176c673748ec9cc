/*
 * Background thread that waits 350 ms and then sets the activity's clickEnabled flag back to true;
 * if the sleep is interrupted, the flag stays false.
 */
package Cysaren.Dual.Activity;

final class DebounceResetThread extends Thread {
	final DebouncedClickListener listener;
	
	DebounceResetThread(DebouncedClickListener onClickListener) {
		this.listener = onClickListener;
	}
	
	@Override
	public final void run() {
		try {
			sleep(350);
			if(!listener.activity.clickEnabled){
				listener.activity.clickEnabled = true;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
