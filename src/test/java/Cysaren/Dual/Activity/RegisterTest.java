/*
 * Robolectric tests of the registration screen, which is opened from the validation screen's
 * register button. One test takes a number that Host.service reports as unregistered through
 * validation, then through both results of the registration SMS, and then back out. The other
 * shows that without a login no SMS goes out. Both tests open the register screen through
 * openRegister.
 */
package Cysaren.Dual.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends Host {

	Activity openRegister(ValidateActivity validate) {
		validate.findViewById(R.id.register_btn).performClick();
		return Host.follow();
	}

	@Test
	public void registersWithLoginAccessNumber() throws Exception {
		// Marks the phone as never registered. The service's validate command then answers
		// userType 0, and the validation screen shows the please-register toast instead of
		// finishing.
		Host.service.unregistered.add("13912345678");
		ValidateActivity validate = Robolectric.buildActivity(ValidateActivity.class).setup().get();
		Host.settle();
		validate.phoneEdit.setText("13912345678");
		validate.findViewById(R.id.volidate_setlayout).performClick();
		assertTrue(Host.waitFor(() -> "您是非注册用户,请先注册！".equals(ShadowToast.getTextOfLatestToast())));
		// The countdown keeps running after the unregistered answer, as ValidateTest checks, so it
		// is stopped here before the register screen is opened.
		validate.stopCountdown();

		Activity register = openRegister(validate);
		register.findViewById(R.id.register_setlayout).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// 13912345678 is outside the first segment list in the service's login. Its access number
		// is therefore 1259093, and that is also where the registration SMS goes.
		assertEquals("1259093", sms.getDestinationAddress());
		assertEquals("注册", sms.getText());
		PendingIntent sent = sms.getSentIntent();
		// The same PendingIntent is sent twice: first with RESULT_CANCELED to get the failure
		// toast, then with RESULT_OK to get the success toast, the sent text and a disabled send
		// layout.
		sent.send(register, Activity.RESULT_CANCELED, null);
		Host.settle();
		assertEquals("注册短信发送失败！", ShadowToast.getTextOfLatestToast());
		sent.send(register, Activity.RESULT_OK, null);
		Host.settle();
		assertEquals("注册短信发送成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(Host.texts(register).contains("注册短信已发送"));
		assertFalse(register.findViewById(R.id.register_setlayout).isEnabled());
		register.findViewById(R.id.register_back).performClick();
		assertTrue(register.isFinishing());
	}

	@Test
	public void noLoginNoArea() {
		ValidateActivity validate = Robolectric.buildActivity(ValidateActivity.class).setup().get();
		Activity register = openRegister(validate);
		register.findViewById(R.id.register_setlayout).performClick();
		assertEquals("区域为空！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}
}
