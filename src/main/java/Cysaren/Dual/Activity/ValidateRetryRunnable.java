/*
 * Calls setCountdownEnabled(false) only once the static smsSent flag has been set by
 * ValidateLoginTask after a login SMS.
 */
package Cysaren.Dual.Activity;

class ValidateRetryRunnable implements Runnable {

	final ValidateActivity activity;

	ValidateRetryRunnable(ValidateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		if (ValidateActivity.smsSent)
			activity.setCountdownEnabled(false);
	}
}
