/*
 * Covers the conversation screen for a single number. The helpers seed the SMS provider, the call
 * log and the netsms table; open() builds RecordDetailActivity with Name and Number extras and
 * waits for its background load to finish; row() and menu() reach bubbles in its ListView. Tests
 * then check the shown texts in order with assertOrder(), along with the SmsManager shadow, the
 * clipboard, toasts, dialogs and the stores themselves after sends and deletions. The tall-screen
 * qualifier keeps every bubble laid out as a child of the list, which row() depends on.
 */
package Cysaren.Dual.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import cq.Cysaren.Dual.Bean.Contact;
import cq.Cysaren.Dual.Bean.ContactPhone;
import cq.Cysaren.Dual.Ext.LoadingDialog;
import cq.Cysaren.Dual.Util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RecordDetailTest extends Host {


	/**
	 * type follows the provider's message types: 1 is shown as a received bubble and 2 as a sent
	 * one.
	 */
	void sms(String number, String body, long date, int type) {
		put("content://sms", "address", number, "body", body, "date", date, "type", type);
	}

	/**
	 * type follows CallLog.Calls (1 incoming, 2 outgoing, 3 missed). duration is in seconds, so 65
	 * is shown as 1 minute 5 seconds.
	 */
	void call(String number, int duration, long date, int type) {
		put("content://call_log/calls", "number", number, "duration", duration, "date", date, "type", type);
	}

	/**
	 * Every netsms row belongs to 10086, the number the tests open.
	 */
	void net(String content, long time, String direction, String status) {
		put("netsms", "number", "10086", "content", content, "time", time, "direction", direction, "status", status);
	}

	RecordDetailActivity open(String name, String number) {
		Intent intent = new Intent(app, RecordDetailActivity.class).putExtra("Name", name).putExtra("Number", number);
		RecordDetailActivity a = Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
		// Loading runs off the main thread, so waitFor pumps the looper until the records are set
		// and the loading dialog reference is cleared. The latest dialog must then be that loading
		// dialog, already dismissed.
		assertTrue(Host.waitFor(() -> a.loadedRecords != null && a.loadingDialog == null));
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && !ShadowDialog.getLatestDialog().isShowing());
		return a;
	}

	View row(Activity a, int i, int id) {
		// Idling first lets posted adapter updates and layout run. getChildAt(i) counts laid-out
		// rows, which match adapter positions only while the list sits at its top.
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListView) a.findViewById(R.id.record_detail_list)).getChildAt(i).findViewById(id);
	}

	/** long-presses bubble i (a sent one: on the right) and picks menu item */
	AlertDialog menu(Activity a, int i, int item) {
		// Received bubbles show the left layout and sent ones the right; whichever is shown takes
		// the long press.
		View left = row(a, i, R.id.left_layout);
		(left.isShown() ? left : row(a, i, R.id.right_layout)).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// After clickOnItem, the latest alert dialog is whatever that item opened, such as the
		// delete confirmation for item 1, or still the menu when the item opens nothing.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		// Idling runs what the button posted, such as a deletion's toast and the list refresh.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void assertOrder(List<String> texts, String... items) {
		// Each item is searched only after the previous match. For example, texts [A, B, A] with
		// items A, A match at 0 and then at 2, since at goes from -1 to 0 to 2.
		int at = -1;
		for (String s : items) {
			int next = texts.subList(at + 1, texts.size()).indexOf(s);
			assertTrue(s + " in " + texts, next >= 0);
			at += next + 1;
		}
	}

	@Test
	public void opensWithMergedRecordsAsBubbles() {
		// Records from the three stores are merged by date, 1000 to 5000 here, and shown oldest
		// first. The SMS from 10010 belongs to another number and must not appear.
		sms("10086", "你好", 1000, 1);
		call("10086", 65, 2000, 2);
		net("网络信", 3000, "2", "2");
		call("10086", 0, 4000, 3);
		sms("10086", "回复", 5000, 2);
		sms("10010", "别人", 6000, 1);
		RecordDetailActivity a = open("移动", "10086");
		List<String> t = Host.texts(a);
		assertOrder(t, "移动", "10086", "来信", "你好", "去电", "通话1分5秒", "网络短信（发送成功）", "网络信", "来电", "未接", "去信", "回复");
		assertFalse(t.contains("别人"));
	}

	@Test
	public void networkSmsStatusLabels() {
		// Outgoing netsms rows (direction 2) get a label by status: status 1 and 3 here, status 2
		// in the previous test. A direction 1 row gets the bare label.
		net("a", 1, "2", "1");
		net("b", 2, "2", "3");
		net("c", 3, "1", "1");
		assertOrder(Host.texts(open(null, "10086")), "网络短信（已发送）", "a", "网络短信（发送超时）", "b", "网络短信", "c");
	}

	@Test
	public void sendSavesShowsAndNotifies() throws Exception {
		RecordDetailActivity a = open(null, "10086");
		a.inputEdit.setText("在吗");
		a.findViewById(R.id.record_detail_send).performClick();
		ShadowSmsManager.TextSmsParams p = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10086", p.getDestinationAddress());
		assertEquals("在吗", p.getText());
		assertEquals("", a.inputEdit.getText().toString());
		assertEquals(1, app.getContentResolver().query(Uri.parse("content://sms/sent"), null, "address='10086' AND body='在吗'", null, null).getCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertOrder(Host.texts(a), "去信", "在吗");
		// Firing the sent PendingIntent with RESULT_OK, then the delivery one, raises the two
		// report toasts in turn.
		p.getSentIntent().send(Activity.RESULT_OK);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
		p.getDeliveryIntent().send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("对方接收成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendRejectsBlankAndReportsFailure() {
		// With an empty number, a non-blank send fails, the text stays in the input and no bubble
		// is added.
		RecordDetailActivity a = open(null, "");
		a.inputEdit.setText("  ");
		a.findViewById(R.id.record_detail_send).performClick();
		assertEquals("请输入发送内容！", ShadowToast.getTextOfLatestToast());
		a.inputEdit.setText("hi");
		a.findViewById(R.id.record_detail_send).performClick();
		assertEquals("发送失败！", ShadowToast.getTextOfLatestToast());
		assertEquals("hi", a.inputEdit.getText().toString());
		assertTrue(a.recordList.isEmpty());
	}

	@Test
	public void tabSwitchesNumberFormForValidatedUser() {
		// OauSuc at 1 plus an access number are what allow the tab to switch. The second SMS is
		// stored under the access number plus the number, 12583 + 10086.
		PrefUtil.putInt(app, "OauSuc", 1);
		PrefUtil.putString(app, "dual_access_no", "12583");
		PrefUtil.putString(app, "dual_area_code", "COQ_T");
		sms("10086", "主号信", 1, 1);
		sms("1258310086", "副号信", 2, 1);
		RecordDetailActivity a = open(null, "10086");
		a.tabButton.performClick();
		// The button is disabled while the other number's records load, so seeing it enabled again
		// with no loading dialog means the reload is done. Tag 1 marks the prefixed view.
		assertTrue(Host.waitFor(() -> a.tabButton.isEnabled() && a.loadingDialog == null));
		assertEquals("1", a.tabButton.getTag());
		assertEquals("Dual短信", a.inputEdit.getHint().toString());
		List<String> t = Host.texts(a);
		// The prefixed number is expected twice among the shown texts, and only the SMS stored
		// under it is listed.
		assertOrder(t, "1258310086", "1258310086", "副号信");
		assertFalse(t.contains("主号信"));
		a.tabButton.performClick();
		assertTrue(Host.waitFor(() -> a.tabButton.isEnabled() && a.loadingDialog == null));
		assertEquals("10086", a.numberText.getText().toString());
		assertEquals("主号短信", a.inputEdit.getHint().toString());
		assertTrue(Host.texts(a).contains("主号信"));
	}

	@Test
	public void tabDoesNothingForUnvalidatedUser() {
		PrefUtil.putString(app, "dual_access_no", "12583");
		RecordDetailActivity a = open(null, "10086");
		// Without OauSuc the click leaves the number, tag 0 and the enabled button as they were.
		a.tabButton.performClick();
		assertEquals("10086", a.number);
		assertEquals("0", a.tabButton.getTag());
		assertTrue(a.tabButton.isEnabled());
	}

	@Test
	public void longPressCopiesAndDeletesByType() {
		// Dates 1 to 4 put the SMS, the call, the netsms row and the missed call at positions 0 to
		// 3.
		sms("10086", "复制我", 1, 1);
		call("10086", 5, 2, 1);
		net("网", 3, "1", "1");
		call("10086", 0, 4, 3);
		RecordDetailActivity a = open(null, "10086");
		// Item 0 of the SMS bubble's menu copies its body to the clipboard.
		menu(a, 0, 0);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService("clipboard");
		assertEquals("复制我", clipboard.getText().toString());
		// the incoming SMS's row recycled for the missed call: its text opens the missed call's menu
		ListAdapter bubbles = ((ListView) a.findViewById(R.id.record_detail_list)).getAdapter();
		bubbles.getView(3, bubbles.getView(0, null, null), null).findViewById(R.id.record_left_txt).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("未接通", clipboard.getText().toString());
		String[] toasts = { "删除短信成功", "删除记录成功", "删除网络短信成功", "删除记录成功" };
		// Each confirmed delete removes the head bubble, so position 0 walks through the SMS, the
		// call, the netsms row and the missed call, and the toasts follow that order.
		for (String toast : toasts) {
			press(menu(a, 0, 1), AlertDialog.BUTTON_POSITIVE);
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		}
		assertTrue(a.recordList.isEmpty());
		// Reopening the screen loads nothing, so every deletion reached its store.
		assertTrue(open(null, "10086").recordList.isEmpty());
	}

	@Test
	public void deleteFailureOrCancelKeepsBubble() {
		sms("10086", "留下", 1, 1);
		RecordDetailActivity a = open(null, "10086");
		// Item 2 only closes the menu.
		assertFalse(menu(a, 0, 2).isShowing());
		AlertDialog confirm = menu(a, 0, 1);
		press(confirm, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(confirm.isShowing());
		// Emptying the provider underneath the screen makes the next delete fail, and the bubble
		// stays.
		app.getContentResolver().delete(Uri.parse("content://sms"), null, null);
		press(menu(a, 0, 1), AlertDialog.BUTTON_POSITIVE);
		assertEquals("删除短信失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, a.recordList.size());
	}

	@Test
	public void titleDialsAndPanelActions() {
		RecordDetailActivity a = open(null, "10086");
		// The title asks for confirmation before dialling, and the positive button starts
		// tel:10086.
		a.titleText.performClick();
		assertTrue(Host.dialogTexts().contains("确认要拨打10086电话？"));
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("tel:10086", shadowOf(a).getNextStartedActivity().getDataString());
		a.findViewById(R.id.record_add_number).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(ChoiceCntActivity.class.getName(), pick.getComponent().getClassName());
		Contact c = new Contact();
		c.name = "张三";
		c.phones.add(new ContactPhone());
		c.phones.get(0).number = "13900000000";
		// The picker's result carries a Contact; its name and first phone fill the input as
		// name:number.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("Contact", c));
		assertEquals("张三:13900000000", a.inputEdit.getText().toString());
		// The edit button hides the panel, and so does a touch down on the list once the panel is
		// visible again.
		a.findViewById(R.id.record_detail_edit).performClick();
		assertEquals(View.GONE, a.editPanel.getVisibility());
		a.editPanel.setVisibility(View.VISIBLE);
		a.findViewById(R.id.record_detail_list).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.GONE, a.editPanel.getVisibility());
	}

	/** a part of an SMS as the radio delivers it: no centre, the sender's national number, UCS-2 text */
	static byte[] pdu(String from, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		out.write(0x04);
		out.write(from.length());
		out.write(0x81);
		// Digits are packed two per byte with each pair swapped, and an odd count is padded with
		// F: 10086 becomes 10086F and writes 0x01, 0x80, 0xF6.
		String digits = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < digits.length(); i += 2) {
			out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		out.writeBytes(new byte[] { 0, 0x08, 0x62, 0x21, 0x51, 0x01, 0, 0, 0 });
		// UTF-16BE takes two bytes per character here, and the length byte counts bytes, so one
		// character gives 2.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		out.write(body.length);
		out.writeBytes(body);
		return out.toByteArray();
	}

	@Test
	public void incomingSmsAddsBubble() {
		RecordDetailActivity a = open(null, "10086");
		// Two PDUs from one sender in one broadcast are joined into a single bubble, with the
		// parts' texts in order.
		app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp")
				.putExtra("pdus", new Object[] { pdu("10086", "新"), pdu("10086", "到") }));
		shadowOf(Looper.getMainLooper()).idle();
		assertOrder(Host.texts(a), "来信", "新到");
	}

	@Test
	public void sentBubbleCanBeDeleted() {
		RecordDetailActivity a = open(null, "10086");
		a.inputEdit.setText("撤回");
		a.findViewById(R.id.record_detail_send).performClick();
		// The sent bubble sits at position 0 on the right; deleting it also removes it from the
		// SMS provider.
		press(menu(a, 0, 1), AlertDialog.BUTTON_POSITIVE);
		assertEquals("删除短信成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.recordList.isEmpty());
		assertEquals(0, app.getContentResolver().query(Uri.parse("content://sms"), null, null, null, null).getCount());
	}

	@Test
	public void bubbleLinksOpenBrowserDialOrMail() {
		sms("10086", "看 www.abc.com 拨13800138000 或 a@b.cn", 1, 1);
		RecordDetailActivity a = open(null, "10086");
		TextView tv = (TextView) row(a, 0, R.id.record_left_txt);
		// getSpans returns the mail link, the web link and then the phone link. The phone link
		// opens a confirm dialog rather than an activity, hence the null.
		String[] expected = { "mailto:a@b.cn", "http://www.abc.com", null };
		Spanned text = (Spanned) tv.getText();
		ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(3, spans.length);
		for (int i = 0; i < 3; i++) {
			spans[i].onClick(tv);
			if (expected[i] != null) {
				assertEquals(expected[i], shadowOf(a).getNextStartedActivity().getDataString());
			}
		}
		assertTrue(Host.dialogTexts().contains("确认要拨打13800138000电话？"));
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("tel:13800138000", shadowOf(a).getNextStartedActivity().getDataString());
	}
}
