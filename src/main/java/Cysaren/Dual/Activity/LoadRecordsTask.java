/*
 * Loads a number's main and history records off the UI thread, merges them into one sorted list
 * and reports through the detail screen's handler. onPreExecute sends message 0 with a loading
 * text, and a successful load stores the merged list on the activity and then sends message 1. The
 * finally block posts an EnableButtonRunnable whether or not loading succeeded, so the load button
 * comes back either way.
 */
package Cysaren.Dual.Activity;

import android.os.AsyncTask;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;

import cq.Cysaren.Dual.Bean.Record;
import cq.Cysaren.Dual.Util.AppUtil;
import cq.Cysaren.Dual.Util.RecordQuery;

final class LoadRecordsTask extends AsyncTask {

	protected final Object doInBackground(Object... aobj) {
        return loadRecords();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		try {
			if (!activity.isFinishing()) {
				Message message = new Message();
				message.what = 0;
				message.obj = "正在加载通信记录...";
				activity.handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	LoadRecordsTask(RecordDetailActivity activity) {
		this.activity = activity;
	}

    private String loadRecords() {
        try {
            ArrayList<Record> records = new ArrayList<Record>();
           
            // Both lists are also kept separately on the activity; the merged copy below holds the
            // main records first, until the sort reorders them.
            activity.mainRecords = RecordQuery.queryRecords(activity.context, activity.number);
           activity.historyRecords=RecordQuery.queryHistory(activity.context,activity.number);
            records.addAll(activity.mainRecords);
            records.addAll(activity.historyRecords);
           //合并后排序
            Collections.sort(records, AppUtil.recordComparator);
            // Stored before message 1 is sent, since that message is only a flag and carries no
            // data.
            activity.loadedRecords=records;
            if (!activity.isFinishing()) {
                activity.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs even after the catch returns, so a failed query still re-enables the button.
            activity.handler.post(new EnableButtonRunnable(this));
        }
        return null;
    }

	final RecordDetailActivity activity;
}
