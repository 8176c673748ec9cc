/*
 * Shows the conversation with one number ("Number", titled by "Name" or else the number) and sends
 * messages from it. onCreate registers SmsReceiver for the sent, delivered and rebroadcast
 * incoming-SMS actions and starts LoadRecordsTask; refreshRecords redraws recordList and scrolls
 * to the newest entry. The tab button's tag, "1" for a number carrying the access prefix and "0"
 * otherwise, marks the page's sending mode for DetailClickListener. The receiver stays registered
 * from onCreate until onDestroy.
 */
package Cysaren.Dual.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import cq.Cysaren.Dual.Bean.Contact;
import cq.Cysaren.Dual.Bean.Record;
import cq.Cysaren.Dual.Ext.LoadingDialog;
import cq.Cysaren.Dual.Util.AppNameUtils;
import cq.Cysaren.Dual.Util.AppUtil;
import cq.Cysaren.Dual.Util.PrefUtil;

// 与某号码的通信记录（会话）界面
public class RecordDetailActivity extends BaseActivity {

	Context context;
	Handler handler;
	ArrayList<Record> mainRecords, historyRecords, loadedRecords;
	ArrayList<Record> recordList = new ArrayList<Record>();// 界面显示的记录
	View loadButton, editPanel, tabButton;
	String channel = "", prefix = "", selfNumber = "";
	EditText inputEdit;
	LoadingDialog loadingDialog;
	TextView numberText, titleText;
	/**
	 * True when no name was passed, so the title shows the number instead.
	 */
	boolean showTitle;// 标题显示号码（无姓名）

	private ListView listView;
	private RecordDetailAdapter adapter;
	private SmsReceiver smsReceiver;

	// 处理气泡中网址以外的链接：号码确认后拨打，邮箱用邮件程序打开
	void handleLink(String type, final String link) {
		try {
			// Types are matched exactly; any other type does nothing. Exceptions, such as having
			// no app for ACTION_SENDTO, are printed and swallowed.
			if (type.equals("mytel")) {
				AlertDialog.Builder builder = createAlertBuilder(this, "提示：", "确认要拨打" + link + "电话？");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// link is final because this anonymous listener captures it.
						dial(link);
						dialog.dismiss();
					}
				});
				// A null listener still lets the button close the dialog.
				builder.setNegativeButton("取消", null);
				builder.create().show();
			} else if (type.equals("mymail")) {
				startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + link)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 长按记录的菜单：复制、删除、取消
	void showRecordMenu(Record record, int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The listener gets the record's content, format, id and row position as separate values;
		// item indexes 0, 1 and 2 are copy, delete and cancel.
		builder.setItems(new String[] { "复制", "删除", "取消" },
				new RecordItemMenuListener(this, record.content, record.format, record.id, position));
		builder.create().show();
	}

	// 确认后按类型删除记录
	void deleteRecord(String type, String id, int position) {
		AlertDialog.Builder builder = createAlertBuilder(this, "提示：", "确认要删除该记录？");
		// Type, id and position are handed on so the confirm listener can remove both the stored
		// record and its row.
		builder.setPositiveButton("确定", new DeleteRecordConfirmListener(this, type, id, position));
		builder.setNegativeButton("取消", new DismissClickListener(this));
		builder.create().show();
	}

	// 按recordList刷新列表并显示最后一条
	void refreshRecords() {
		adapter.notifyDataSetChanged();
		// Selecting index size - 1 scrolls to the last, newest entry.
		listView.setSelection(recordList.size() - 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 选中的联系人姓名及号码加入短信内容
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			Contact contact = (Contact) data.getSerializableExtra("Contact");
			if (contact != null && contact.phones.size() > 0) {
				// Appends "name:number" after any text already typed, using only the first phone.
				inputEdit.append(contact.name + ":" + contact.phones.get(0).number);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_detail);

		context = this;
		handler = new RecordDetailHandler(this);
		prefix = getAccessNo();
		selfNumber = PrefUtil.getString(this, "telno");
		channel = AppUtil.getOperatorCode(prefix);

		String name = getIntent().getStringExtra("Name");
		number = getIntent().getStringExtra("Number");
		// Defaults to "" so the title, number label and isPrefixed below never get null.
		if (number == null) {
			number = "";
		}

		titleText = (TextView) findViewById(R.id.record_detail_title);
		numberText = (TextView) findViewById(R.id.record_detail_number);
		inputEdit = (EditText) findViewById(R.id.record_detail_input);
		editPanel = findViewById(R.id.record_detail_panel);
		tabButton = findViewById(R.id.record_tab);
		// loadButton and tabButton refer to the same view.
		loadButton = tabButton;
		listView = (ListView) findViewById(R.id.record_detail_list);

		showTitle = TextUtils.isEmpty(name);
		titleText.setText(showTitle ? number : name);
		numberText.setText(number);

		// 带接入号的号码为副号形式
		if (AppUtil.isPrefixed(prefix, number)) {
			tabButton.setTag("1");
			tabButton.setBackgroundDrawable(getResources().getDrawable("GAS_T".equals(channel) ? R.drawable.tab_jia : R.drawable.tab_vid));
			inputEdit.setHint(AppNameUtils.getAppName() + "短信");
		} else {
			tabButton.setTag("0");
			tabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_tel));
			inputEdit.setHint("主号短信");
		}

		DetailClickListener clickListener = new DetailClickListener(this);
		// All six views share one listener instance.
		int[] ids = { R.id.record_detail_back, R.id.record_detail_title, R.id.record_tab, R.id.record_add_number,
				R.id.record_detail_send, R.id.record_detail_edit };
		for (int id : ids) {
			findViewById(id).setOnClickListener(clickListener);
		}

		adapter = new RecordDetailAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnTouchListener(new HideEditTouchListener(this));

		smsReceiver = new SmsReceiver(this);
		// These action strings must match those used when sending and the one IncomingSmsReceiver
		// broadcasts; the last one is exactly that action.
		IntentFilter filter = new IntentFilter("SENT_SMS_ACTION");
		filter.addAction("DELIVERED_SMS_ACTION");
		filter.addAction("android.Mybroadcast.SMS_RECEIVED");
		registerReceiver(smsReceiver, filter);

		// Loading starts after the adapter and receiver exist, so results and incoming messages
		// have somewhere to go.
		new LoadRecordsTask(this).execute(new String[0]);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver in onCreate.
		unregisterReceiver(smsReceiver);
		super.onDestroy();
	}
}
