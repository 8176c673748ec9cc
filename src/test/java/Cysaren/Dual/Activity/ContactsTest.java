/*
 * Tests contact picking, saving a number as a contact and adding contacts to a group, all against
 * rows inserted into the contacts provider through Host.put. contact, data and group create raw
 * contacts, data rows and a group. open starts AddGroupCntActivity for a group and waits until its
 * list has rows. Results are checked through activity fields, toasts, result intents and
 * ContactQueryHelper.queryGroupMembers. The last test checks that BootActivity fills
 * ContactGroupLoader's list before later contacts are added.
 */
package Cysaren.Dual.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SlidingDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cq.Cysaren.Dual.Bean.Contact;
import cq.Cysaren.Dual.Util.ContactGroupLoader;
import cq.Cysaren.Dual.Util.ContactQueryHelper;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends Host {


	/** returns the raw contact id */
	static long contact(String name, String number) {
		// The raw contact is inserted with DELETED 0 so that ContactQueryHelper's non-deleted
		// lookup finds it. Its ID is parsed from the returned URI.
		long id = ContentUris.parseId(put(RawContacts.CONTENT_URI.toString(), RawContacts.DELETED, 0));
		data(id, StructuredName.CONTENT_ITEM_TYPE, name);
		data(id, Phone.CONTENT_ITEM_TYPE, number);
		return id;
	}

	/**
	 * Writes one data row with the value in data1, used for names, phone numbers and group
	 * membership, where data1 is the group row ID column.
	 */
	static void data(long rawId, String mimetype, String data1) {
		put(Data.CONTENT_URI.toString(), Data.RAW_CONTACT_ID, rawId, Data.MIMETYPE, mimetype, Data.DATA1, data1);
	}

	String group() {
		// The new group's ID is the last path segment of the insert URI.
		return put(Groups.CONTENT_URI.toString(), Groups.TITLE, "同事").getLastPathSegment();
	}

	AddGroupCntActivity open(String groupId) {
		// GpId and GpName are the extras the activity reads; open(null) leaves the group ID empty.
		Intent intent = new Intent(app, AddGroupCntActivity.class).putExtra("GpId", groupId).putExtra("GpName", "同事");
		AddGroupCntActivity activity = Robolectric.buildActivity(AddGroupCntActivity.class, intent).setup().get();
		// Contacts load asynchronously, so this waits for list rows before returning.
		assertTrue(Host.waitFor(() -> activity.contactList.getChildCount() > 0));
		return activity;
	}

	static void tap(ListView list) {
		// Clicks the first visible row, which is the first contact in the list's order.
		list.performItemClick(list.getChildAt(0), 0, 0);
	}

	static List<String> names(ArrayList contacts) {
		List<String> names = new ArrayList<String>();
		for (Object contact : contacts) {
			names.add(((Contact) contact).name);
		}
		return names;
	}

	@Test
	public void choiceReturnsTappedContactAndBackReturnsNothing() {
		contact("张三", "13800000001");
		ChoiceCntActivity choice = Robolectric.buildActivity(ChoiceCntActivity.class).setup().get();
		assertTrue(Host.texts(choice).containsAll(Arrays.asList("张三", "13800000001")));
		tap((ListView) choice.findViewById(R.id.choice_cnt_list));
		assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
		// The picked contact comes back serialized under "Contact", with its phone list filled.
		Contact picked = (Contact) shadowOf(choice).getResultIntent().getSerializableExtra("Contact");
		assertEquals("13800000001", picked.phones.get(0).number);

		ChoiceCntActivity back = Robolectric.buildActivity(ChoiceCntActivity.class).setup().get();
		// Back finishes with RESULT_CANCELED and no contact.
		back.findViewById(R.id.choice_cnt_back).performClick();
		assertTrue(back.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
	}

	@Test
	public void savesRecordNumberAsContactInGroup() {
		String groupId = group();
		Intent intent = new Intent(app, CntAddActivity.class).putExtra("Number", "13900000009")
				.putExtra("Gplist", ContactGroupLoader.getInstance(app).loadGroupList(true));
		CntAddActivity add = Robolectric.buildActivity(CntAddActivity.class, intent).setup().get();
		// Saving without a name only shows a toast and keeps the screen open.
		add.findViewById(R.id.cnt_add_save).performClick();
		assertEquals("请输入姓名！", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		((EditText) add.findViewById(R.id.cnt_add_name)).setText("王五");
		add.findViewById(R.id.cnt_add_save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		// The number now resolves to the saved name.
		assertEquals("王五", ContactGroupLoader.findName(app, "13900000009"));
		Contact saved = ContactGroupLoader.getInstance(app).load(false).get(0);
		// The saved contact is the only one, so load(false).get(0) is that contact, and the test
		// expects it to be the group's only member.
		assertEquals(Arrays.asList(saved.id), ContactQueryHelper.queryGroupMembers(app, groupId));
	}

	@Test
	public void addsTappedContactsToGroup() {
		contact("张三", "13800000001");
		contact("李四", "13800000002");
		String groupId = group();
		AddGroupCntActivity activity = open(groupId);
		// Rows sit under first-character headers and are sorted by pinyin, so 李四 comes before 张三
		// and is the contact the tap selects.
		assertTrue(Host.texts(activity).containsAll(Arrays.asList("向同事 添加成员", "李", "李四", "张", "张三")));

		tap(activity.contactList);
		assertEquals("添加 (1)", activity.addButton.getText().toString());
		View row = activity.contactAdapter.getView(0, null, activity.contactList);
		// A selected row is painted with highlightColor.
		assertEquals(activity.highlightColor, ((ColorDrawable) row.getBackground()).getColor());

		activity.findViewById(R.id.add_cnt_ok).performClick();
		assertTrue(Host.waitFor(activity::isFinishing));
		assertEquals("添加成员成功", ShadowToast.getTextOfLatestToast());
		// Only the newly added contacts come back under Contactlist, and the group gains exactly
		// one member.
		assertEquals(Arrays.asList("李四"), names((ArrayList) shadowOf(activity).getResultIntent().getSerializableExtra("Contactlist")));
		assertEquals(1, ContactQueryHelper.queryGroupMembers(app, groupId).size());
	}

	@Test
	public void memberAlreadyInGroupOrMissingGroupAddsNothing() {
		String groupId = group();
		// The membership row is written directly, so the contact is already in the group before
		// the screen opens.
		data(contact("张三", "13800000001"), GroupMembership.CONTENT_ITEM_TYPE, groupId);
		AddGroupCntActivity activity = open(groupId);
		tap(activity.contactList);
		activity.findViewById(R.id.add_cnt_ok).performClick();
		// Adding an existing member shows a toast, keeps the screen open and leaves the membership
		// unchanged.
		assertTrue(Host.waitFor(() -> "该成员已经存在！".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(activity.isFinishing());
		assertEquals(1, ContactQueryHelper.queryGroupMembers(app, groupId).size());

		// With no group ID the insert fails; the failure toast appears and the progress dialog is
		// dismissed.
		AddGroupCntActivity noGroup = open(null);
		tap(noGroup.contactList);
		noGroup.findViewById(R.id.add_cnt_ok).performClick();
		assertTrue(Host.waitFor(() -> "添加成员失败！".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void searchFindsByNamePinyinOrNumber() {
		contact("张三", "13800000001");
		contact("李四", "139 0000 0002");
		contact("Anna", "13700000003");
		AddGroupCntActivity activity = open("1");
		EditText search = (EditText) activity.findViewById(R.id.add_CntSedit);
		// A pinyin query matches the Chinese name.
		search.setText("zhang");
		assertEquals(Arrays.asList("张三"), names(activity.filteredContacts));
		// "139 ", with its trailing space, still matches the number stored with spaces.
		search.setText("139 ");
		assertEquals(Arrays.asList("李四"), names(activity.filteredContacts));
		search.setText("李");
		assertEquals(Arrays.asList("李四"), names(activity.filteredContacts));
	}

	@Test
	public void selectAllDeselectAndRemoveFromDrawer() {
		contact("张三", "13800000001");
		contact("李四", "13800000002");
		contact("Anna", "13700000003");
		AddGroupCntActivity activity = open("1");
		View selectAll = activity.findViewById(R.id.add_cnt_choice);
		// Select all picks all three contacts and flips the button to 反选. Tapping a row then
		// deselects it, which lowers the count and restores 全选.
		selectAll.performClick();
		assertEquals("添加 (3)", activity.addButton.getText().toString());
		assertEquals("反选", activity.selectAllButton.getText().toString());
		tap(activity.contactList);
		assertEquals("添加 (2)", activity.addButton.getText().toString());
		assertEquals("全选", activity.selectAllButton.getText().toString());

		((SlidingDrawer) activity.findViewById(R.id.import_slider)).open();
		// Opening the drawer changes its label.
		assertEquals("关闭已选人员", activity.importLabel.getText().toString());
		// The delete button on the drawer's first entry removes that entry from the selection,
		// leaving only 张三.
		activity.importAdapter.getView(0, null, null).findViewById(R.id.import_cnt_list_item_slider_del).performClick();
		assertEquals(Arrays.asList("张三"), names(activity.selectedContacts));
		assertEquals("添加 (1)", activity.addButton.getText().toString());

		// From a partial selection the first click selects all and the second clears everything,
		// ending at zero.
		selectAll.performClick();
		selectAll.performClick();
		assertEquals("添加 (0)", activity.addButton.getText().toString());
		assertEquals("全选", activity.selectAllButton.getText().toString());
	}

	@Test
	public void letterIndexJumpsToItsFirstContact() {
		for (int i = 0; i < 30; i++) {
			// Creates A10 to A29, then B30 to B39, so the first B contact sits at position 20.
			contact((i < 20 ? "A" : "B") + (10 + i), "1380000" + (1000 + i));
		}
		AddGroupCntActivity activity = open("1");
		View index = activity.letterListView;
		// Splits the index strip into 27 equal slots; 1.5 slots down is the middle of the second
		// slot, which the inline note marks as B.
		float y = index.getHeight() * 1.5f / 27;// B
		index.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		// The waitFor result is not asserted; the next line does the check.
		Host.waitFor(() -> activity.contactList.getFirstVisiblePosition() > 0);
		assertEquals(20, activity.contactList.getFirstVisiblePosition());
	}

	@Test
	public void bootPreloadsContactsAndRecordsGetNames() {
		// The test expects this number, with its country code and spaces, to be found later under
		// 13800000001.
		contact("张三", "+86 138 0000 0001");
		contact("Anna", "13700000003");
		// Booting fills the loader. 李四 is inserted only after settling, so load(false) omits it,
		// while findName queries the provider and still finds it.
		Robolectric.buildActivity(BootActivity.class).setup();
		Host.settle();
		contact("李四", "13900000002");
		ContactGroupLoader loader = ContactGroupLoader.getInstance(app);
		// Anna sorts before 张三.
		assertEquals(Arrays.asList("Anna", "张三"), names(loader.load(false)));
		assertEquals("张三", loader.loadAll().get("13800000001"));
		assertEquals("李四", ContactGroupLoader.findName(app, "13900000002"));
	}
}
