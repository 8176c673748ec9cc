/*
 * Tests the records tab, which lists one row per number from the call log, the SMS provider and
 * the netsms table, newest first. Static helpers build the main screen and its record tab (open),
 * seed calls, reach row views through the adapter, and read the latest alert dialog and its items;
 * DialTest also uses them through a static import. main and records keep the last opened screen so
 * tests can pause and resume it. Assertions check rows, a.records, started intents, toasts and the
 * stores after deletion.
 */
package Cysaren.Dual.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cq.Cysaren.Dual.Data.NetSmsHelper;
import cq.Cysaren.Dual.Util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class RecordTest extends Host {

	/**
	 * The argument order differs from RecordDetailTest.call: date comes before type and duration.
	 */
	static void call(String number, long date, int type, int duration) {
		put("content://call_log/calls", "number", number, "date", date, "type", type, "duration", duration);
	}

	/**
	 * Static so that DialTest, calling open() through the static import, reaches the same
	 * controller; each open() replaces both.
	 */
	static MainActivity main;
	static ActivityController<RecordActivity> records;

	/** the main screen, then its records tab as the tab host starts it */
	static RecordActivity open() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The records tab is built from the intent the tab host holds for its record spec, then
		// settle() gives its background load a second.
		records = Robolectric.buildActivity(RecordActivity.class,
				shadowOf(shadowOf(main.getTabHost()).getSpecByTag("record")).getContentAsIntent()).setup();
		Host.settle();
		return records.get();
	}

	static View row(RecordActivity a, int i, int id) {
		ListView list = (ListView) a.findViewById(R.id.record_list);
		// Asks the adapter for a fresh view at position i with no recycled view, so any row can be
		// read whether or not the list has laid it out.
		return list.getAdapter().getView(i, null, list).findViewById(id);
	}

	static String text(View row) {
		return ((TextView) row).getText().toString();
	}

	/**
	 * The newest alert dialog, which may already be dismissed.
	 */
	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String[] items() {
		CharSequence[] items = shadowOf(dialog()).getItems();
		// Copies the items into a String[]; a non-String item would make Arrays.copyOf throw
		// ArrayStoreException.
		return Arrays.copyOf(items, items.length, String[].class);
	}

	@Test
	public void keypadIconOpensPadAndListTouchClosesIt() {
		RecordActivity a = open();
		assertEquals(CenterActivity.class.getName(),
				shadowOf(shadowOf(main.getTabHost()).getSpecByTag("center")).getContentAsIntent().getComponent().getClassName());
		// The keypad icon is a static view on MainActivity. Clicking it opens the drawer and swaps
		// the icon's drawable; a touch down on the list closes the drawer and swaps the drawable
		// back.
		MainActivity.keypadIcon.performClick();
		assertTrue(a.drawer.isOpened());
		assertEquals(R.drawable.icon_tabbar_keyborddown, shadowOf(MainActivity.keypadIcon.getDrawable()).getCreatedFromResId());
		a.findViewById(R.id.record_list).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(a.drawer.isOpened());
		assertEquals(R.drawable.icon_tabbar_keybordup, shadowOf(MainActivity.keypadIcon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void oneRowPerNumberNewestFirst() {
		// Four records for three numbers: 13300000001 has an SMS at 1000 and a 65 s outgoing call
		// at 2000, 13300000002 a missed call at 3000, and 13300000003 a netsms row at 4000. Rows
		// are newest first, so row 2 shows 13300000001's newer record, the call: 1分5秒 with the
		// outgoing icon.
		put("content://sms", "address", "13300000001", "date", 1000, "type", 1);
		call("13300000001", 2000, 2, 65);
		call("13300000002", 3000, 3, 0);
		put("netsms", "number", "13300000003", "time", 4000, "direction", "2");
		RecordActivity a = open();
		assertEquals(3, a.records.size());
		assertEquals("13300000003", text(row(a, 0, R.id.record_list_item_number)));
		// Only the netsms row shows msg_list_item_free, and the missed call in row 1 has its name
		// drawn in highlightColor.
		assertEquals(View.VISIBLE, row(a, 0, R.id.msg_list_item_free).getVisibility());
		assertEquals(a.highlightColor, ((TextView) row(a, 1, R.id.record_list_item_name)).getCurrentTextColor());
		assertEquals("1分5秒", text(row(a, 2, R.id.record_list_item_count)));
		assertEquals(R.drawable.listviewitem_call_out,
				shadowOf(((ImageView) row(a, 2, R.id.record_list_item_type)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void listShowsWhatTheStoresHoldEachTimeItComesBack() {
		call("13300000001", 1000, 1, 5);
		RecordActivity a = open();
		call("13300000002", 2000, 2, 5);
		// Pause then resume reloads the stores in the background, so the call added in between
		// appears; a new open() then sees the third call.
		records.pause().resume();
		assertTrue(Host.waitFor(() -> a.records.size() == 2));
		call("13300000003", 3000, 2, 5);
		assertEquals(3, open().records.size());
	}

	@Test
	public void searchFiltersByNumberOrName() {
		// The SMS address has the access number in front of 13300000002, while the contact is
		// stored under the bare number, so finding this row by the contact's name shows the prefix
		// is dropped before the lookup.
		PrefUtil.putString(app, "dual_access_no", "1259023");
		put("content://call_log/calls", "number", "13300000001", "date", 1000, "name", "李四");
		put("content://sms", "address", "125902313300000002", "date", 2000);
		ContactsTest.contact("张三", "13300000002");
		RecordActivity a = open();
		TextView search = (TextView) a.findViewById(R.id.record_search);
		// The list is filtered as the text changes: 0001 matches the number, the call log's name
		// column matches the second search, and empty text brings back both rows.
		search.setText("0001");
		assertEquals("13300000001", a.records.get(0).number);
		search.setText("张三");
		assertEquals("张三", text(row(a, 0, R.id.record_list_item_name)));
		search.setText("李四");
		assertEquals("13300000001", a.records.get(0).number);
		assertEquals(1, a.records.size());
		search.setText("");
		assertEquals(2, a.records.size());
	}

	@Test
	public void numberSideOpensDialMenuOtherSideDetail() {
		call("13300000001", 1000, 1, 5);
		RecordActivity a = open();
		// The right side offers three items, and item 0 dials the number as it is; the left side
		// opens the detail screen with the number.
		row(a, 0, R.id.record_right_layout).performClick();
		assertEquals(Arrays.asList("主号拨打", "Dual拨打", "取消"), Arrays.asList(items()));
		shadowOf(dialog()).clickOnItem(0);
		assertEquals("tel:13300000001", shadowOf(app).getNextStartedActivity().getDataString());
		row(a, 0, R.id.record_left_layout).performClick();
		assertEquals("13300000001", Host.follow().getIntent().getStringExtra("Number"));
	}

	@Test
	public void longPressAddsContactOrDeletesAfterConfirm() {
		call("13300000001", 1000, 1, 5);
		put("content://sms", "address", "13300000001", "date", 500);
		RecordActivity a = open();
		// For a number with no contact the menu starts with the add item, which starts an activity
		// for a result with request code 2.
		row(a, 0, R.id.record_left_layout).performLongClick();
		assertEquals(Arrays.asList("添加联系人", "删除通信记录", "取消"), Arrays.asList(items()));
		shadowOf(dialog()).clickOnItem(0);
		org.robolectric.shadows.ShadowActivity.IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(2, add.requestCode);
		assertEquals("13300000001", add.intent.getStringExtra("Number"));
		ContactsTest.contact("王五", "13300000001");
		// Once a contact exists, resume reloads the name and the menu drops the add item, so item
		// 0 becomes delete, confirmed with the positive button. The deletion empties the list and
		// also the SMS provider.
		records.pause().resume();
		assertTrue(Host.waitFor(() -> "王五".equals(text(row(a, 0, R.id.record_list_item_name)))));
		row(a, 0, R.id.record_left_layout).performLongClick();
		shadowOf(dialog()).clickOnItem(0);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Host.waitFor(() -> "删除13300000001通信记录记录成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(a.records.isEmpty());
		assertEquals(0, a.getContentResolver().query(Uri.parse("content://sms"), null, null, null, null).getCount());
	}

	@Test
	public void deleteOfKnownNumberFailsWhenStoreFails() {
		call("13300000001", 1000, 1, 5);
		ContactsTest.contact("李四", "13300000001");
		RecordActivity a = open();
		row(a, 0, R.id.record_left_layout).performLongClick();
		assertEquals(Arrays.asList("删除通信记录", "取消"), Arrays.asList(items()));
		// Dropping the netsms table makes the deletion fail, so the toast reports failure and the
		// row remains.
		NetSmsHelper.getInstance(a).getWritableDatabase().execSQL("DROP TABLE netsms");
		shadowOf(dialog()).clickOnItem(0);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Host.waitFor(() -> "删除13300000001通信记录记录失败！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, a.records.size());
	}
}
