/*
 * Lists communication records by number, filters them as the search text changes, and hosts the
 * dialer drawer. Each onResume starts a RecordLoadTask (code 100) on the thread pool; the worker
 * calls notifyLoadFinished, which posts message 1 to RecordHandler so the list refresh runs on the
 * UI thread. Many helpers are static and take the activity so separate listener classes can call
 * them; records is what the list shows, while allRecords keeps the full set searches filter from.
 */
package Cysaren.Dual.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import cq.Cysaren.Dual.Bean.Record;
import cq.Cysaren.Dual.Util.AppUtil;

/**
 * 通信记录页：按号码列出短信、通话及网络短信记录，可搜索，带拨号盘
 */
public class RecordActivity extends BaseActivity {

	/**
	 * Static, so both hold the value set by the most recently created instance.
	 */
	static Context appContext, dialogContext; // 对话框所用的上下文，在标签页中为其父Activity
	/**
	 * accessNumber and dialPrefix both start as getAccessNo(); category is the operator code
	 * AppUtil derives from it.
	 */
	String accessNumber = "", category = "", dialPrefix = "";
	ArrayList<Record> allRecords = new ArrayList<Record>(); // 全部记录
	ArrayList<Record> records = new ArrayList<Record>(); // 列表显示的记录
	/**
	 * Keyed by the number exactly as stored in a Record.
	 */
	HashMap<String, String> nameMap = new HashMap<String, String>(); // 号码 -> 联系人姓名
	boolean clickEnabled = true;
	Drawable defaultIcon, groupIcon, mainIcon;
	int dimColor, highlightColor;
	SlidingDrawer drawer; // 拨号盘
	Handler handler;
	EditText numberInput; // 输入的号码
	private RecordListAdapter adapter;

	// 确认后拨打服务号
	static void confirmAccess(RecordActivity a) {
		// Built on dialogContext so the dialog attaches to the window actually on screen.
		AlertDialog.Builder builder = createAlertBuilder(dialogContext, "提示：", "确定拨打" + a.accessNumber + "服务号？");
		builder.setPositiveButton("拨打", new RecordCallConfirmListener(a));
		builder.setNegativeButton("取消", new CloseDialogListener(a));
		builder.create().show();
	}

	// 删除输入号码的最后一位
	static void deleteLast(RecordActivity a) {
		String text = a.numberInput.getText().toString();
		// Empty input is left unchanged, so substring never gets an end index of -1.
		if (text.length() > 0) {
			a.numberInput.setText(text.substring(0, text.length() - 1));
		}
	}

	// 按号码或姓名筛选记录
	static void searchRecords(RecordActivity a, String s) {
		// Matching is a plain case-sensitive substring test on the trimmed key; an empty key
		// matches every record, since contains("") is true, restoring the full list. Example: key
		// "138" keeps a record numbered "13800001111".
		String key = s.trim();
		ArrayList<Record> found = new ArrayList<Record>();
		for (Record record : a.allRecords) {
			String name = a.nameMap.get(record.number);
			// A number stored with the access number in front may have no name of its own; the
			// name is then looked up again under the part extractSuffix returns, so a contact's
			// name still finds such records.
			if (name == null && AppUtil.isPrefixed(a.accessNumber, record.number)) {
				name = a.nameMap.get(AppUtil.extractSuffix(a.accessNumber, record.number));
			}
			if (record.number.contains(key) || record.name.contains(key) || (name != null && name.contains(key))) {
				found.add(record);
			}
		}
		// A new list replaces records rather than filtering it in place, so allRecords stays
		// complete for the next search.
		a.records = found;
		a.refreshList();
	}

	// 有输入时才可删除
	static void updateDisplay(RecordActivity a) {
		// Delete is enabled only while the input holds at least one character.
		a.findViewById(R.id.deleteButton).setEnabled(a.numberInput.length() > 0);
	}

	// 确认后删除该号码的通信记录
	void delRecord(String number, int pos) {
		AlertDialog.Builder builder = createAlertBuilder(dialogContext, "提示：", "确定删除" + number + "的通信记录？");
		// The number and position travel to the confirm listener, which uses them for the delete.
		builder.setPositiveButton("删除", new RecordDeleteDialogListener(this, number, pos));
		builder.setNegativeButton("取消", new DismissDialogListener(this));
		builder.create().show();
	}

	void deleteRecord(String number, int pos) {
		// Code 101 with the number and position, versus 100 in the reload from onResume;
		// THREAD_POOL_EXECUTOR lets it run in parallel instead of queuing on AsyncTask's default
		// serial executor.
		new RecordLoadTask(this, 101, number, pos).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	// 刷新列表
	void refreshList() {
		adapter.notifyDataSetChanged();
	}

	// 光标移到号码末尾
	void refreshInput() {
		// Putting the cursor at the end keeps further key presses appending after a programmatic
		// setText.
		numberInput.setSelection(numberInput.length());
	}

	// 加载结束（工作线程），通知界面刷新
	void notifyLoadFinished() {
		// Safe to call from the worker: the message is handled by RecordHandler, created in
		// onCreate on the main thread.
		handler.sendEmptyMessage(1);
	}

	// 每次回到本页都重新读取通信记录及姓名
	@Override
	protected void onResume() {
		super.onResume();
		RecordLoadTask task = new RecordLoadTask(this, 100, "", 0);
		// Forced every time so records and names reflect changes made on other screens while this
		// page was hidden.
		task.setForceRefresh(true);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);

		appContext = dialogContext = (getParent() != null) ? getParent() : this;
		accessNumber = dialPrefix = getAccessNo();
		category = AppUtil.getOperatorCode(accessNumber);
		handler = new RecordHandler(this);

		defaultIcon = getResources().getDrawable(R.drawable.bg_photo_default);
		groupIcon = getResources().getDrawable(R.drawable.record_photo_dual);
		mainIcon = getResources().getDrawable(R.drawable.record_photo_main);
		dimColor = getResources().getColor(R.color.record_dim);
		highlightColor = getResources().getColor(R.color.record_highlight);

		((TextView) findViewById(R.id.record_head_text)).setText("服务号 " + accessNumber);
		((EditText) findViewById(R.id.record_search)).addTextChangedListener(new RecordSearchWatcher(this));

		ListView listView = (ListView) findViewById(R.id.record_list);
		adapter = new RecordListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnTouchListener(new RecordTouchListener(this));
		listView.setOnScrollListener(new RecordScrollListener(this));

		// 拨号盘
		drawer = (SlidingDrawer) findViewById(R.id.record_drawer);
		// Here MainActivity's static keypad gets its drawer; before this runs, the keypad icon has
		// no Keypad to toggle.
		MainActivity.keypad = new MainActivity.Keypad(drawer);
		numberInput = (EditText) findViewById(R.id.record_number);
		KeypadClickListener keypadListener = new KeypadClickListener(this);
		// Dial keys, delete, call and several header views share one listener, which receives the
		// clicked view to tell them apart.
		int[] keys = { R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine,
				R.id.zero, R.id.star, R.id.pound, R.id.deleteButton, R.id.call, R.id.secret, R.id.cord, R.id.main_net_state,
				R.id.record_head_layout };
		for (int key : keys) {
			findViewById(key).setOnClickListener(keypadListener);
		}
		// A long press on delete goes to RecordClearListener, while a short click goes through
		// keypadListener.
		findViewById(R.id.deleteButton).setOnLongClickListener(new RecordClearListener(this));
		// Called once at creation so delete starts disabled while the input is empty.
		updateDisplay(this);
	}
}
