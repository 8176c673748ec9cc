/*
 * Exercises recommending the app to a contact by SMS and sending a text from MulSmsActivity.
 * Results are read from Robolectric's SmsManager shadow, the latest toast and whether the activity
 * finishes. Every test starts with access number 12520 stored; the secondary-number send puts it
 * in front of the contact's number and the main-number send strips it off.
 */
package Cysaren.Dual.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

import cq.Cysaren.Dual.Util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest extends Host {


	@Before
	public void accessNumber() {
		PrefUtil.putString(app, "dual_access_no", "12520");
	}

	/**
	 * Only the most recent send through SmsManager.getDefault() is kept, so each assertion reads
	 * the latest message.
	 */
	static TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void recommendsPickedContactThroughAppNumber() {
		ContactsTest.contact("张三", "13800000001");
		RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		// ta starts the contact picker for a result. The picker is built from that same intent, a
		// row is tapped, and its result code and intent are handed back to the recommend screen by
		// hand.
		recommend.findViewById(R.id.ta).performClick();
		IntentForResult pick = shadowOf(recommend).getNextStartedActivityForResult();
		ChoiceCntActivity choice = Robolectric.buildActivity(ChoiceCntActivity.class, pick.intent).setup().get();
		ContactsTest.tap((ListView) choice.findViewById(R.id.choice_cnt_list));
		shadowOf(recommend).receiveResult(pick.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
		assertTrue(Host.texts(recommend).contains("张三 13800000001"));

		recommend.contentEdit.setText("一起用吧");
		recommend.findViewById(R.id.ta_vid).performClick();
		// The secondary send goes to the access number plus the contact: 12520 + 13800000001 gives
		// 1252013800000001. The count pref becomes 1, and the activity finishes.
		assertEquals("1252013800000001", lastSms().getDestinationAddress());
		assertEquals(1, PrefUtil.getInt(app, "recommendCount"));
		assertEquals("副号已发送推荐短信", ShadowToast.getTextOfLatestToast());
		assertTrue(recommend.isFinishing());
	}

	@Test
	public void recommendNeedsContactAndTextAndMainNumberDropsPrefix() {
		RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		// Without a selected contact the send stops at a toast. A contact is then set directly,
		// and whitespace-only text is refused too, so content is judged after trimming.
		recommend.findViewById(R.id.ta_host).performClick();
		assertEquals("请选择推荐联系人", ShadowToast.getTextOfLatestToast());
		recommend.selectedContact = "1252013800000001";
		recommend.contentEdit.setText("  ");
		recommend.findViewById(R.id.ta_vid).performClick();
		assertEquals("请填写推荐内容", ShadowToast.getTextOfLatestToast());

		recommend.contentEdit.setText("一起用吧");
		// The main-number send strips 12520 from 1252013800000001 and texts 13800000001.
		recommend.findViewById(R.id.ta_host).performClick();
		assertEquals("13800000001", lastSms().getDestinationAddress());
		assertEquals("主号已发送推荐短信", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mulSmsSendsToDialedNumberOrSaysFailed() {
		Intent intent = new Intent(app, MulSmsActivity.class).putExtra("Name", "13800000001").putExtra("Number", "13800000001");
		MulSmsActivity sms = Robolectric.buildActivity(MulSmsActivity.class, intent).setup().get();
		((EditText) sms.findViewById(R.id.mulsms_content)).setText("你好");
		sms.findViewById(R.id.mulsms_send).performClick();
		assertEquals("13800000001", lastSms().getDestinationAddress());
		assertEquals("短信已发送", ShadowToast.getTextOfLatestToast());
		assertTrue(sms.isFinishing());

		// The same intent is reused with an empty Number: the send fails with a toast and the
		// screen stays open.
		intent.putExtra("Number", "");
		MulSmsActivity empty = Robolectric.buildActivity(MulSmsActivity.class, intent).setup().get();
		((EditText) empty.findViewById(R.id.mulsms_content)).setText("你好");
		empty.findViewById(R.id.mulsms_send).performClick();
		assertEquals("短信发送失败！", ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());
	}
}
