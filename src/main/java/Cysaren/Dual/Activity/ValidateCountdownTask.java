/*
 * Each timer firing posts one ValidateCountdownTick to the activity's handler, so the countdown UI
 * changes on the handler's thread and not on the timer thread.
 */
package Cysaren.Dual.Activity;

import java.util.TimerTask;

/**
 * 调用接口定时器
 *
 *	Description  :调用接口定时器
 */
class ValidateCountdownTask extends TimerTask {

	final ValidateActivity activity;

	ValidateCountdownTask(ValidateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		activity.handler.post(new ValidateCountdownTick(this));
	}
}
