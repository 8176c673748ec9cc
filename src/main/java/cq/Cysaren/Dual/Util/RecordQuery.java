/*
 * Collects the history with one number as Record objects, tagged by source: format "1" for system
 * SMS, "2" for the call log and "3" for rows of the local network-message table. Each public
 * method queries columns in the order ID, content, time, type and, for format "3", status. It then
 * hands the cursor to read, which maps the columns by position and closes the cursor. Matching is
 * exact string equality on the stored address or number, so a differently formatted form of the
 * same number is not found.
 */
package cq.Cysaren.Dual.Util;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.Telephony;

import java.util.ArrayList;

import cq.Cysaren.Dual.Bean.Record;
import cq.Cysaren.Dual.Data.NetSmsHelper;

/**
 * 查询与某号码的通信记录：系统短信、通话记录及网络短信
 */
public class RecordQuery {

	/**
	 * 系统短信（format "1"）及通话记录（format "2"），content为短信内容或通话秒数
	 */
	public static ArrayList<Record> queryRecords(Context context, String number) {
		ArrayList<Record> records = new ArrayList<Record>();
		String[] args = new String[] { number };

		// For SMS the message body fills the content column.
		read(records, number, "1", context.getContentResolver().query(Telephony.Sms.CONTENT_URI,
				new String[] { Telephony.Sms._ID, Telephony.Sms.BODY, Telephony.Sms.DATE, Telephony.Sms.TYPE },
				Telephony.Sms.ADDRESS + "=?", args, null));
		// For calls the duration column sits where the body would be, so content holds the call
		// length in seconds.
		read(records, number, "2", context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls._ID, CallLog.Calls.DURATION, CallLog.Calls.DATE, CallLog.Calls.TYPE },
				CallLog.Calls.NUMBER + "=?", args, null));
		return records;
	}

	/**
	 * 本地网络短信（format "3"），smsType为方向，smsStatus为发送状态
	 */
	public static ArrayList<Record> queryHistory(Context context, String number) {
		ArrayList<Record> records = new ArrayList<Record>();
		NetSmsHelper helper = NetSmsHelper.getInstance(context);
		// read drains and closes the cursor before the helper, and with it the database, is closed
		// on the next line.
		read(records, number, "3", helper.getReadableDatabase().query(NetSmsHelper.TABLE,
				new String[] { "_id", "content", "time", "direction", "status" }, "number=?", new String[] { number }, null, null, null));
		helper.close();
		return records;
	}

	/**
	 * 游标各列依次为ID、内容、时间、类型[、发送状态]
	 */
	private static void read(ArrayList<Record> records, String number, String format, Cursor cursor) {
		// A null cursor from the query leaves records unchanged instead of throwing.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			Record record = new Record();
			record.id = cursor.getString(0);
			record.number = number;
			record.content = cursor.getString(1);
			// The time column is read as a long and kept as its decimal string.
			record.createTime = String.valueOf(cursor.getLong(2));
			record.format = format;
			// 短信：收件箱为接收，其余（已发送等）为发送；通话：1来电 2去电 3未接；网络短信：方向
			int type = cursor.getInt(3);
			// A draft or outbox SMS also becomes "2", while an inbox SMS keeps "1". Call types and
			// the network table's direction pass through unchanged.
			record.smsType = format.equals("1") && type != Telephony.Sms.MESSAGE_TYPE_INBOX ? "2" : String.valueOf(type);
			if (format.equals("3")) {
				record.smsStatus = cursor.getString(4);
			}
			records.add(record);
		}
		cursor.close();
	}
}
