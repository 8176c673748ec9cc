/*
 * Robolectric tests of the validation screen, run against Host.service. A phone is logged in, the
 * app sends the activity's uuid by SMS, and the validate answer decides between success, the
 * please-register state and refusals. Each test builds the activity through open(), which keeps
 * the controller so destroy() can tear it down afterwards. submit() types a number and clicks the
 * submit layout. Other cases cover the update prompt and its request-code-2 return, the local
 * checks made before any request, the countdown running out, and the retry through the second
 * address.
 */
package Cysaren.Dual.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import cq.Cysaren.Dual.Util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class ValidateTest extends Host {

	ActivityController<ValidateActivity> controller;
	ValidateActivity activity;
	View submit;

	@After
	public void destroy() {
		// controller is null when open() never ran or threw, so there is nothing to destroy.
		if (controller != null)
			controller.destroy();
	}

	void open() {
		controller = Robolectric.buildActivity(ValidateActivity.class).setup();
		activity = controller.get();
		submit = activity.findViewById(R.id.volidate_setlayout);
		Host.settle();
	}

	void submit(String phone) {
		activity.phoneEdit.setText(phone);
		submit.performClick();
	}

	ShadowSmsManager.TextSmsParams sms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	void waitToast(String text) {
		assertTrue(Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void validatesNumber() {
		open();
		shadowOf(activity).setCurrentFocus(activity.phoneEdit);
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.phoneEdit, 0);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		long t = SystemClock.uptimeMillis();
		// A touch on the root view, at (1,1) with the current uptime, hides the soft keyboard
		// shown just above.
		activity.findViewById(R.id.validate_root).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(shadowOf(imm).isSoftInputVisible());

		submit("13312345678");
		// The submit layout is disabled as soon as the request starts.
		assertFalse(submit.isEnabled());
		assertTrue(Host.waitFor(() -> activity.isFinishing()));
		// For 13312345678 the service's login picks the first area, because 133 is in its first
		// segment list. That gives access number 1259023 and area COQ_T, which the preference
		// checks below confirm. The SMS goes to 125902301 and carries the activity's uuid.
		assertEquals("125902301", sms().getDestinationAddress());
		assertEquals(activity.uuid, sms().getText());
		assertEquals("验证成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, PrefUtil.getInt(app, "OauSuc"));
		assertEquals("13312345678", PrefUtil.getString(app, "telno"));
		assertEquals(activity.uuid, PrefUtil.getString(app, "UuId"));
		assertEquals("1259023", PrefUtil.getString(app, "dual_access_no"));
		assertEquals("COQ_T", PrefUtil.getString(app, "dual_area_code"));
		// The secondary number comes from the service's validate answer, formatted as 1700000 plus
		// a four-digit counter.
		assertTrue(PrefUtil.getString(app, "viddual").startsWith("1700000"));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void experienceOpensMainUnvalidated() {
		open();
		// Experience mode opens MainActivity without any validation, so OauSuc stays 0.
		activity.findViewById(R.id.experience_btn).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, PrefUtil.getInt(app, "OauSuc"));
	}

	@Test
	public void forcedUpdatePromptThenLoginGoesOn() {
		// versionCode 2, together with the service's default force of 2, makes open() show the
		// update prompt.
		Host.service.versionCode = 2;
		open();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Host.dialogTexts().contains("检测到新版本，点击确认进行升级！"));
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Declining the prompt lets the version check end. Submit is refused while the static flag
		// checking is true, as submitRefusedBeforeLogin shows.
		assertTrue(Host.waitFor(() -> !ValidateActivity.checking));

		submit("18912345678");
		// Submitting brings up a new update dialog. Confirming it starts UpdateActivity for result
		// with request code 2, and no SMS is sent until that result comes back.
		assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != prompt));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		ShadowActivity.IntentForResult update = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2, update.requestCode);
		assertEquals(UpdateActivity.class.getName(), update.intent.getComponent().getClassName());
		assertEquals(null, sms());
		// A cancelled update result lets validation go on, and the SMS is then sent to the
		// first-area number.
		shadowOf(activity).receiveResult(update.intent, Activity.RESULT_CANCELED, null);
		assertTrue(Host.waitFor(() -> sms() != null));
		assertEquals("125902301", sms().getDestinationAddress());
	}

	@Test
	public void submitRefusedBeforeLogin() {
		open();
		submit("");
		assertEquals("请输入您的电话号码", ShadowToast.getTextOfLatestToast());
		// checking is static and is set by hand here, so it must go back to false before the test
		// ends, or later tests would get the waiting toast.
		ValidateActivity.checking = true;
		submit("13312345678");
		assertEquals("正在检测升级版本，请等待", ShadowToast.getTextOfLatestToast());
		ValidateActivity.checking = false;
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the submit is refused locally. The button stays enabled, and even
		// after settling no SMS has been sent.
		shadowOf(cm).setActiveNetworkInfo(null);
		submit("13312345678");
		assertEquals("网络已断开，请连接网络!", ShadowToast.getTextOfLatestToast());
		assertTrue(submit.isEnabled());
		Host.settle();
		assertEquals(null, sms());
	}

	@Test
	public void refusedPhoneShowsMessage() {
		open();
		// 12345 fails the service's rule of a 1 followed by ten digits. The app shows the
		// service's message and re-enables submit.
		submit("12345");
		waitToast("号码12345不是有效的手机号码！");
		assertTrue(submit.isEnabled());
	}

	@Test
	public void unregisteredUserKeepsCounting() {
		Host.service.unregistered.add("13812345678");
		open();
		submit("13812345678");
		waitToast("您是非注册用户,请先注册！");
		// The unregistered answer leaves retryAllowed set and the screen open, with the countdown
		// text still showing.
		assertTrue(activity.retryAllowed);
		assertFalse(activity.isFinishing());
		assertTrue(Host.texts(activity).toString().contains("验证中（"));
	}

	@Test
	public void countdownEndsInFailure() {
		open();
		// Puts the screen into its mid-validation state by hand: submit disabled and countdown at
		// 1.
		submit.setEnabled(false);
		activity.countdown = 1;
		ValidateCountdownTick tick = new ValidateCountdownTick(new ValidateCountdownTask(activity));
		// The first tick shows the remaining 1. The second tick reaches the end, shows the failure
		// toast and enables submit again.
		tick.run();
		assertEquals("验证中（1）...", activity.countdownText.getText().toString());
		tick.run();
		assertEquals("验证失败，请重新验证!", ShadowToast.getTextOfLatestToast());
		assertTrue(submit.isEnabled());
	}

	@Test
	public void emptyAnswerRetriesSecondAddress() {
		// Only the first address is made unreachable. The assertion below shows that the second
		// address reached the service and was copied into the first.
		PrefUtil.putString(app, "preference_wct_url", "http://127.0.0.1:9/x");
		open();
		submit("13312345678");
		assertTrue(Host.waitFor(() -> activity.isFinishing()));
		assertEquals(Host.service.url(), PrefUtil.getString(app, "preference_wct_url"));
		assertEquals("验证成功！", ShadowToast.getTextOfLatestToast());
	}
}
