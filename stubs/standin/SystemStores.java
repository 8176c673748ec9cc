/*
 * target() maps each URI to a base table, a table or view for reads, and an optional type filter.
 * where() then joins that filter, any trailing numeric id and the caller's selection for query,
 * update and delete.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.List;

/**
 * STAND-IN for Android's system stores that the app reaches through a ContentResolver: contacts
 * with groups and phone numbers (com.android.contacts), the call log (call_log) and SMS (sms).
 * Robolectric has none of these providers. This one keeps the rows in an in-memory SQLite
 * database, with only the columns the app asks for, and answers the URIs it uses:
 *
 * sms, sms/inbox, sms/sent, sms/#; call_log/calls, call_log/calls/#;
 * com.android.contacts/raw_contacts, /data, /data/phones, /groups, /contacts (and their /#).
 *
 * register() installs one instance under the three authorities, for the start and the tests.
 */
public class SystemStores extends ContentProvider {

	static final String PHONE = "vnd.android.cursor.item/phone_v2";
	static final String NAME = "vnd.android.cursor.item/name";

	private SQLiteDatabase db;

	public static SystemStores register() {
		SystemStores stores = Robolectric.setupContentProvider(SystemStores.class, "com.android.contacts");
		org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("call_log", stores);
		org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("sms", stores);
		return stores;
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT, date INTEGER,"
				+ " type INTEGER DEFAULT 1, read INTEGER DEFAULT 0, status INTEGER DEFAULT -1)");
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
				+ " duration INTEGER DEFAULT 0, type INTEGER DEFAULT 1, name TEXT, new INTEGER DEFAULT 1)");
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
				+ " account_name TEXT, account_type TEXT, deleted INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT,"
				+ " data1 TEXT, data2 TEXT, data3 TEXT, is_primary INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, account_name TEXT,"
				+ " account_type TEXT, deleted INTEGER DEFAULT 0, group_visible INTEGER DEFAULT 1)");
		db.execSQL("CREATE VIEW data_view AS SELECT data.*, r.contact_id AS contact_id, CAST(r.contact_id AS TEXT) AS lookup,"
				+ " (SELECT n.data1 FROM data n WHERE n.raw_contact_id = data.raw_contact_id AND n.mimetype = '" + NAME
				+ "') AS display_name, NULL AS photo_uri, NULL AS photo_id FROM data JOIN raw_contacts r"
				+ " ON r._id = data.raw_contact_id WHERE r.deleted = 0");
		db.execSQL("CREATE VIEW contacts AS SELECT DISTINCT contact_id AS _id, display_name, lookup, photo_uri, photo_id"
				+ " FROM data_view");
		return true;
	}

	/** the table a URI names, and for reads the view that serves it */
	private String[] target(Uri uri) {
		List<String> path = uri.getPathSegments();
		String first = path.isEmpty() ? "" : path.get(0);
		switch (uri.getAuthority()) {
		case "sms":
			String type = first.equals("inbox") ? "type = 1" : first.equals("sent") ? "type = 2" : null;
			return new String[] { "sms", "sms", type };
		case "call_log":
			return new String[] { "calls", "calls", null };
		default:
			if (first.equals("data") && path.size() > 1 && path.get(1).equals("phones")) {
				return new String[] { "data", "data_view", "mimetype = '" + PHONE + "'" };
			}
			return new String[] { first, first.equals("data") ? "data_view" : first, null };
		}
	}

	private static String where(String a, String b) {
		return a == null ? b : b == null ? a : "(" + a + ") AND (" + b + ")";
	}

	private static String idOf(Uri uri) {
		String last = uri.getLastPathSegment();
		return last != null && last.matches("\\d+") ? "_id = " + last : null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] t = target(uri);
		return db.query(t[1], projection, where(where(t[2], idOf(uri)), selection), selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String[] t = target(uri);
		ContentValues row = new ContentValues(values);
		if (t[0].equals("sms") && t[2] != null) {
			row.put("type", t[2].endsWith("1") ? 1 : 2);
		}
		long id = db.insert(t[0], null, row);
		if (t[0].equals("raw_contacts")) {
			// Each raw contact becomes its own contact, with contact_id equal to its _id.
			// Android's contacts provider instead runs aggregation, which can join several raw
			// contacts into one contact.
			db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = ?", new Object[] { id });
		}
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String[] t = target(uri);
		return db.update(t[0], values, where(where(t[2], idOf(uri)), selection), selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String[] t = target(uri);
		return db.delete(t[0], where(where(t[2], idOf(uri)), selection), selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// Always null here, while Android's providers return a MIME type for the URIs they serve.
		return null;
	}
}
