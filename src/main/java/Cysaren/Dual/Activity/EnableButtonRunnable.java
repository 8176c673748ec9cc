/*
 * Re-enables the detail screen's load button; LoadRecordsTask posts it to the handler after every
 * load attempt.
 */
package Cysaren.Dual.Activity;

final class EnableButtonRunnable implements Runnable {

	public final void run() {
		task.activity.loadButton.setEnabled(true);
	}

	EnableButtonRunnable(LoadRecordsTask loadrecordstask) {
		task = loadrecordstask;
	}

	final LoadRecordsTask task;

}
