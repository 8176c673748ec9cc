/*
 * Handles one countdown step. While the count is positive it shows the count and, on multiples of
 * 5 when allowed, starts a step "1" code check. At 0 it reports failure and cancels the timer. The
 * count is decremented every time.
 */
package Cysaren.Dual.Activity;

class ValidateCountdownTick implements Runnable {

	final ValidateCountdownTask timerTask;

	ValidateCountdownTick(ValidateCountdownTask task) {
		timerTask = task;
	}

	@Override
	public void run() {

		if (timerTask.activity.countdown > 0) {

			timerTask.activity.countdownText.setText("验证中（"
					+ timerTask.activity.countdown + "）...");
			// Counting down from 60, checks may start at 60, 55, 50 and so on, but only after the
			// previous check has set retryAllowed back.
			if ((timerTask.activity.countdown % 5 == 0) && timerTask.activity.retryAllowed) {
				timerTask.activity.retryAllowed = false;
				new ValidateCodeTask(timerTask.activity).execute(new String[] { "1" });
			}

		} else if (timerTask.activity.countdown == 0) {

			timerTask.activity.setSubmitEnabled(true);
			timerTask.activity.showToast("验证失败，请重新验证!");
			if (timerTask.activity.timer != null)
				timerTask.activity.timer.cancel();

		}

		timerTask.activity.countdown--;
	}
}
