/*
 * Reads contacts and groups from the system contacts provider and caches both in one loader per
 * application context. load makes two passes: first the contacts themselves, then every phone row,
 * joined to its contact by id. It then sorts the contacts by the pinyin key from toPinyin. refresh
 * fills the group cache, which loadGroupList returns. loadAll and findName query the phones on
 * every call and do not use the cache.
 */
package cq.Cysaren.Dual.Util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Groups;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import cq.Cysaren.Dual.Bean.Contact;
import cq.Cysaren.Dual.Bean.ContactPhone;

/**
 * 联系人及群组加载器，结果按应用缓存（启动时预加载，其他页面读缓存）
 */
public class ContactGroupLoader {

	private static ContactGroupLoader instance;

	private final Context context;
	private ArrayList<Contact> contacts;// 联系人缓存
	private ArrayList<HashMap<String, String>> groups;// 群组缓存

	private ContactGroupLoader(Context context) {
		this.context = context;
	}

	/**
	 * 当前应用的加载器
	 */
	public static synchronized ContactGroupLoader getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A new loader replaces the old one whenever a different application context asks, so
		// cached lists never cross contexts.
		if (instance == null || instance.context != app) {
			instance = new ContactGroupLoader(app);
		}
		return instance;
	}

	/**
	 * 全部联系人及其号码，按拼音排序
	 *
	 * @param force True重新读取 False有缓存时用缓存
	 */
	public synchronized ArrayList<Contact> load(boolean force) {
		// When force is false and a cache exists, every caller gets the same list object, so a
		// change made by one caller is seen by all.
		if (force || contacts == null) {
			ArrayList<Contact> list = new ArrayList<Contact>();
			// Contacts are indexed by id so the phone pass can attach numbers without one query
			// per contact.
			HashMap<String, Contact> byId = new HashMap<String, Contact>();
			Cursor cursor = context.getContentResolver().query(Contacts.CONTENT_URI,
					new String[] { Contacts._ID, Contacts.LOOKUP_KEY, Contacts.DISPLAY_NAME, Contacts.PHOTO_URI }, null, null, null);
			while (cursor.moveToNext()) {
				Contact contact = new Contact();
				contact.id = cursor.getString(0);
				contact.key = cursor.getString(1);
				contact.name = cursor.getString(2) == null ? "" : cursor.getString(2);
				contact.displayName = contact.name;
				// The name is trimmed so leading spaces do not change the sort position.
				contact.pinyin = toPinyin(contact.name.trim());
				contact.photoPath = cursor.getString(3) == null ? "" : cursor.getString(3);
				list.add(contact);
				byId.put(contact.id, contact);
			}
			cursor.close();

			cursor = context.getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.CONTACT_ID, Phone.NUMBER }, null, null, null);
			while (cursor.moveToNext()) {
				Contact contact = byId.get(cursor.getString(0));
				// Phone rows whose contact id was not seen in the first pass are dropped.
				if (contact != null) {
					ContactPhone phone = new ContactPhone();
					phone.number = cursor.getString(1);
					contact.phones.add(phone);
				}
			}
			cursor.close();

			Collections.sort(list, new Comparator<Contact>() {
				@Override
				public int compare(Contact a, Contact b) {
					// Sorting uses plain String order on the pinyin, so "li" comes before "wang"
					// and a name starting with a digit comes before letters.
					return a.pinyin.compareTo(b.pinyin);
				}
			});
			contacts = list;
		}
		return contacts;
	}

	/**
	 * 重新读取群组
	 *
	 * @param force True重新读取 False有缓存时用缓存
	 */
	public synchronized void refresh(boolean force) {
		if (force || groups == null) {
			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			Cursor cursor = context.getContentResolver().query(Groups.CONTENT_URI, new String[] { Groups._ID, Groups.TITLE },
					Groups.DELETED + "=?", new String[] { "0" }, null);
			while (cursor.moveToNext()) {
				HashMap<String, String> group = new HashMap<String, String>();
				group.put("GpId", cursor.getString(0));
				group.put("GpName", cursor.getString(1));
				list.add(group);
			}
			cursor.close();
			groups = list;
		}
	}

	/**
	 * 群组列表，每项含GpId、GpName
	 */
	public synchronized ArrayList<HashMap<String, String>> loadGroupList(boolean force) {
		// refresh takes the same lock this method already holds, which Java's reentrant monitors
		// allow.
		refresh(force);
		return groups;
	}

	/**
	 * 号码（去掉分隔符及国家码）对应的联系人名称
	 */
	public HashMap<String, String> loadAll() {
		HashMap<String, String> names = new HashMap<String, String>();
		Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.NUMBER, Phone.DISPLAY_NAME }, null, null, null);
		while (cursor.moveToNext()) {
			// Keys are normalized, so "+86…" and the bare number share one key. When two entries
			// share a number, the later row wins.
			names.put(AppUtil.normalize(cursor.getString(0)), cursor.getString(1));
		}
		cursor.close();
		return names;
	}

	/**
	 * 查找号码的联系人名称
	 *
	 * @return 名称，没有该号码时为null
	 */
	public static String findName(Context context, String number) {
		String name = null;
		Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.DISPLAY_NAME },
				Phone.NUMBER + "=?", new String[] { number }, null);
		if (cursor.moveToFirst()) {
			name = cursor.getString(0);
		}
		cursor.close();
		return name;
	}

	/**
	 * 姓名的拼音（小写无声调），非汉字原样保留
	 */
	static String toPinyin(String name) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder pinyin = new StringBuilder();
		for (char c : name.toCharArray()) {
			String[] readings = null;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// For a character with several readings the first is used. Other characters are
			// lowercased and kept, so "张A" gives "zhanga".
			pinyin.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c).toLowerCase());
		}
		return pinyin.toString();
	}
}
