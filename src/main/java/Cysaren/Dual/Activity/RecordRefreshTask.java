package Cysaren.Dual.Activity;

final class RecordRefreshTask implements Runnable {
    final RecordActivity activity;
    
    RecordRefreshTask(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

	@Override
	public final void run() {
		// Refreshes the list on whichever thread runs this task.
		activity.refreshList();
	}
}
