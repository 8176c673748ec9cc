/*
 * Opens the app's own SQLite database, which holds the netsms table, and deletes its rows by id.
 * getInstance builds a new helper on the application context at every call, so separate callers do
 * not share one helper object.
 */
package cq.Cysaren.Dual.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地网络短信库
 *
 * netsms: _id, number, content, time（毫秒）, direction（"1" 来, "2" 去）, status（"1" 已发送, "2" 发送成功, "3" 发送超时）
 */
public class NetSmsHelper extends SQLiteOpenHelper {

	public static final String TABLE = "netsms";

	private NetSmsHelper(Context context) {
		// The schema version is 1. onUpgrade does nothing, so raising this number leaves the
		// existing table unchanged.
		super(context, "dual.db", null, 1);
	}

	public static NetSmsHelper getInstance(Context context) {
		return new NetSmsHelper(context.getApplicationContext());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE netsms (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, content TEXT,"
				+ " time INTEGER, direction TEXT, status TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean deleteSms(String id) {
		// Returns true only when a row with that _id existed and was removed.
		return getWritableDatabase().delete(TABLE, "_id=?", new String[] { id }) > 0;
	}
}
