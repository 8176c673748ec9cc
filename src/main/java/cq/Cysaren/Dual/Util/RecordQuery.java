package cq.Cysaren.Dual.Util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

		Cursor cursor = context.getContentResolver().query(Telephony.Sms.CONTENT_URI,
				new String[] { Telephony.Sms._ID, Telephony.Sms.BODY, Telephony.Sms.DATE, Telephony.Sms.TYPE },
				Telephony.Sms.ADDRESS + "=?", args, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Record record = new Record();
				record.id = cursor.getString(0);
				record.number = number;
				record.content = cursor.getString(1);
				record.createTime = String.valueOf(cursor.getLong(2));
				record.format = "1";
				// 收件箱为接收，其余（已发送等）为发送
				record.smsType = cursor.getInt(3) == Telephony.Sms.MESSAGE_TYPE_INBOX ? "1" : "2";
				records.add(record);
			}
			cursor.close();
		}

		cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls._ID, CallLog.Calls.DURATION, CallLog.Calls.DATE, CallLog.Calls.TYPE },
				CallLog.Calls.NUMBER + "=?", args, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Record record = new Record();
				record.id = cursor.getString(0);
				record.number = number;
				record.content = String.valueOf(cursor.getLong(1));
				record.createTime = String.valueOf(cursor.getLong(2));
				record.format = "2";
				// 1来电 2去电 3未接
				record.smsType = String.valueOf(cursor.getInt(3));
				records.add(record);
			}
			cursor.close();
		}
		return records;
	}

	/**
	 * 本地网络短信（format "3"），smsType为方向，smsStatus为发送状态
	 */
	public static ArrayList<Record> queryHistory(Context context, String number) {
		ArrayList<Record> records = new ArrayList<Record>();
		NetSmsHelper helper = NetSmsHelper.getInstance(context);
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cursor = db.query(NetSmsHelper.TABLE, new String[] { "_id", "content", "time", "direction", "status" },
				"number=?", new String[] { number }, null, null, null);
		while (cursor.moveToNext()) {
			Record record = new Record();
			record.id = cursor.getString(0);
			record.number = number;
			record.content = cursor.getString(1);
			record.createTime = String.valueOf(cursor.getLong(2));
			record.format = "3";
			record.smsType = cursor.getString(3);
			record.smsStatus = cursor.getString(4);
			records.add(record);
		}
		cursor.close();
		helper.close();
		return records;
	}
}
