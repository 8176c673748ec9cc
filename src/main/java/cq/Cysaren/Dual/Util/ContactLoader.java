/*
 * Builds the recent-contacts list from system SMS, the call log and the app's netsms table. It
 * keeps the newest Record for each number and caches the list per application context. Each source
 * is queried with its columns in the order merge expects: number, time and direction, then
 * duration and cached name for calls only.
 */
package cq.Cysaren.Dual.Util;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.Telephony;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import cq.Cysaren.Dual.Bean.Record;
import cq.Cysaren.Dual.Data.NetSmsHelper;

/**
 * 通信记录：系统短信、通话记录及网络短信，每个号码取最近的一条，按时间倒序。加载结果缓存在本应用的实例中
 */
public class ContactLoader {

	private static ContactLoader instance;

	private final Context context;
	private ArrayList<Record> records;

	private ContactLoader(Context context) {
		this.context = context;
	}

	public static synchronized ContactLoader getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new ContactLoader(app);
		}
		return instance;
	}

	/**
	 * @param force True重新读取，False优先使用已加载的记录
	 */
	public synchronized ArrayList<Record> loadContacts(boolean force) {
		if (force || records == null) {
			HashMap<String, Record> latest = new HashMap<String, Record>();
			// For SMS, the provider's TYPE column is stored as direction.
			merge(latest, "1", context.getContentResolver().query(Telephony.Sms.CONTENT_URI,
					new String[] { Telephony.Sms.ADDRESS, Telephony.Sms.DATE, Telephony.Sms.TYPE }, null, null, null));
			merge(latest, "2", context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls.NUMBER,
					CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION, CallLog.Calls.CACHED_NAME }, null, null, null));
			NetSmsHelper helper = NetSmsHelper.getInstance(context);
			merge(latest, "3", helper.getReadableDatabase().query(NetSmsHelper.TABLE, new String[] { "number", "time", "direction" },
					null, null, null, null, null));
			// merge has already closed the cursor, so the helper can be closed here.
			helper.close();
			records = new ArrayList<Record>(latest.values());
			// Reverse order puts the newest record first.
			Collections.sort(records, Collections.reverseOrder(AppUtil.recordComparator));
		}
		return records;
	}

	/**
	 * 游标各列依次为号码、时间、方向[、通话秒数、姓名]，同一号码留下最近的一条
	 */
	private static void merge(HashMap<String, Record> latest, String type, Cursor cursor) {
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			Record record = new Record();
			record.number = cursor.isNull(0) ? "" : cursor.getString(0);
			record.time = record.createTime = String.valueOf(cursor.getLong(1));
			record.type = record.format = type;
			record.direction = cursor.getString(2);
			// Only the call-log query has more than three columns.
			if (cursor.getColumnCount() > 3) {
				record.duration = cursor.getString(3);
				record.name = cursor.isNull(4) ? "" : cursor.getString(4);
			}
			Record old = latest.get(record.number);
			// Only a strictly newer record replaces the kept one. On equal times the source merged
			// first stays, in the order SMS, then calls, then netsms. Numbers are used as keys
			// exactly as stored, so "+86…" and the bare form count as different entries.
			if (old == null || AppUtil.recordComparator.compare(old, record) < 0) {
				latest.put(record.number, record);
			}
		}
		cursor.close();
	}
}
