/*
 * Reads which contacts belong to a contacts group and adds selected contacts to it through the
 * contacts provider. queryGroupMembers returns the contact IDs already in the group.
 * queryMembersToAdd takes that list as its existing argument and skips those contacts. For each
 * remaining one it inserts a group-membership data row on its first non-deleted raw contact, and
 * it reports progress to the handler after every selected entry. Call the first method before the
 * second, so that existing holds the current members.
 */
package cq.Cysaren.Dual.Util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;

import cq.Cysaren.Dual.Bean.Contact;

/**
 * 群组成员查询及添加
 */
public class ContactQueryHelper {

	/**
	 * 群组已有成员的联系人ID
	 */
	public static ArrayList<String> queryGroupMembers(Context context, String groupId) {
		ArrayList<String> members = new ArrayList<String>();
		// Group membership is stored as a data row with the group-membership MIME type, whose
		// group row ID column holds the group's ID. Filtering on both columns gives one row per
		// membership row, so a contact that is in the group through several raw contacts is listed
		// more than once.
		Cursor cursor = context.getContentResolver().query(Data.CONTENT_URI, new String[] { Data.CONTACT_ID },
				Data.MIMETYPE + "=? AND " + GroupMembership.GROUP_ROW_ID + "=?",
				new String[] { GroupMembership.CONTENT_ITEM_TYPE, groupId }, null);
		while (cursor.moveToNext()) {
			members.add(cursor.getString(0));
		}
		cursor.close();
		return members;
	}

	/**
	 * 把不在群组中的已选联系人加入群组，每处理一个向handler发送进度消息111（arg1序号，arg2总数）
	 *
	 * @param selected 已选联系人
	 * @param existing 群组已有成员的联系人ID
	 * @return 新加入的联系人
	 */
	public static ArrayList<Contact> queryMembersToAdd(Context context, String groupId, ArrayList selected, ArrayList existing,
			Handler handler) {
		ArrayList<Contact> added = new ArrayList<Contact>();
		ContentResolver resolver = context.getContentResolver();
		for (int i = 0; i < selected.size(); i++) {
			Contact contact = (Contact) selected.get(i);
			// A contact whose ID is already listed is skipped, but it still counts toward the
			// progress message.
			if (!existing.contains(contact.id)) {
				// Only raw contacts not marked deleted qualify, and only the first match gets the
				// membership row. A contact with no such raw contact is left out of the returned
				// list.
				Cursor cursor = resolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
						RawContacts.CONTACT_ID + "=? AND " + RawContacts.DELETED + "=?", new String[] { contact.id, "0" }, null);
				if (cursor.moveToFirst()) {
					ContentValues values = new ContentValues();
					values.put(Data.RAW_CONTACT_ID, cursor.getLong(0));
					values.put(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
					values.put(GroupMembership.GROUP_ROW_ID, groupId);
					resolver.insert(Data.CONTENT_URI, values);
					added.add(contact);
				}
				cursor.close();
			}
			// Sent for every selected entry, added or not. With 5 selected, the messages carry
			// arg1 0 through 4 and arg2 5, so the last one has arg1 equal to arg2 minus one.
			handler.obtainMessage(111, i, selected.size()).sendToTarget();
		}
		return added;
	}
}
