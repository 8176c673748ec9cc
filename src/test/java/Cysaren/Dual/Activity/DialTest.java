/*
 * Drives the records tab's dial pad and the call overlay service under Robolectric. validate()
 * writes the prefs of a validated telecom user, and when bound it also registers that user with
 * Host.service over HTTP; RecordTest's open() then builds the main screen and its records tab, and
 * press() clicks keys in order. The assertions read the intents the application started (dialer,
 * settings, detail screen), the latest toast, the latest dialog, the calls Host.service recorded
 * and the views CallService adds to the window manager. Each test starts from the fresh service
 * and prefs that Host sets up.
 */
package Cysaren.Dual.Activity;

import static Cysaren.Dual.Activity.RecordTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import cq.Cysaren.Dual.Util.PrefUtil;
import cq.Cysaren.Dual.data.net.protocol.CodeRequestEncoder;
import cq.Cysaren.Dual.data.net.protocol.HttpClient;
import cq.Cysaren.Dual.data.net.protocol.RegisterRequestEncoder;

@RunWith(RobolectricTestRunner.class)
public class DialTest extends Host {


	/** the prefs validation leaves, for a telecom number; bound: the uuid is the one the service learnt */
	void validate(boolean bound) {
		String phone = "13300000009", uuid = "uuid-" + bound;
		// Only when bound does the service get a code request and then a register request for this
		// phone, so it knows uuid-true. With bound false the fresh service has never seen
		// uuid-false and refuses a service call, which
		// accessNumberAsksFirstAndServiceRefusesUnknownUser expects.
		if (bound) {
			HttpClient.request(Host.service.url(), new CodeRequestEncoder(phone).encode());
			HttpClient.request(Host.service.url(), new RegisterRequestEncoder(uuid, phone).encode());
		}
		PrefUtil.putInt(app, "OauSuc", 1);
		PrefUtil.putString(app, "UuId", uuid);
		PrefUtil.putString(app, "telno", phone);
		PrefUtil.putString(app, "viddual", "17000000001");
		access();
	}

	/**
	 * The access number is both dialled and used as a prefix:
	 * withoutNetworkThePrefixedNumberIsCalledPlainly expects tel: followed by 1259023 and then the
	 * typed 13300000002.
	 */
	void access() {
		PrefUtil.putString(app, "dual_access_no", "1259023");
		PrefUtil.putString(app, "dual_area_code", "COQ_T");
	}

	/**
	 * Clicks each view id in the order given, so a key sequence types digits the way a user would.
	 */
	static void press(RecordActivity a, int... keys) {
		for (int key : keys) {
			a.findViewById(key).performClick();
		}
	}

	/**
	 * One id per digit, spelling the callee 13300000002 that the call tests expect.
	 */
	static final int[] NUMBER = { R.id.one, R.id.three, R.id.three, R.id.zero, R.id.zero, R.id.zero, R.id.zero, R.id.zero,
			R.id.zero, R.id.zero, R.id.two };

	/**
	 * Takes the next activity intent the application recorded and removes it from the queue,
	 * returning null once none is left, so each call consumes one.
	 */
	Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void padTypesDeletesClearsAndDials() {
		validate(false);
		RecordActivity a = open();
		// Typing 1, * and # gives 1*#, and delete drops the last character, leaving 1*. The long
		// click then clears the field, so the call button finds it empty and shows a toast.
		press(a, R.id.one, R.id.star, R.id.pound, R.id.deleteButton);
		assertEquals("1*", a.numberInput.getText().toString());
		a.findViewById(R.id.deleteButton).performLongClick();
		press(a, R.id.call);
		assertEquals("请输入号码", ShadowToast.getTextOfLatestToast());
		// With 1 typed, cord opens a screen whose intent carries the typed text as Number;
		// follow() builds that screen.
		press(a, R.id.one, R.id.cord);
		assertEquals("1", Host.follow().getIntent().getStringExtra("Number"));
		press(a, R.id.main_net_state);
		assertEquals(Settings.ACTION_SETTINGS, started().getAction());
		// Dialling clears the input afterwards, which the following assertion checks.
		press(a, R.id.call);
		assertEquals("tel:1", started().getDataString());
		assertEquals("", a.numberInput.getText().toString());
		// The header asks before dialling the access number stored by access().
		press(a, R.id.record_head_layout);
		assertTrue(Host.dialogTexts().contains("确定拨打1259023服务号？"));
	}

	@Test
	public void secretKeyCallsThroughTheService() {
		validate(true);
		RecordActivity a = open();
		press(a, NUMBER);
		press(a, R.id.secret);
		// On a validated user the secret key goes through Host.service. waitFor pumps the looper
		// until the background call shows the callee in a toast.
		assertTrue(Host.waitFor(() -> "正在呼叫13300000002...".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("13300000002", Host.service.calls.get(0).get("clientNo"));
		// Once the service has taken the call, the phone dials the bare access number rather than
		// the prefixed one.
		assertEquals("tel:1259023", started().getDataString());
		// The overlay is started as CallService; building it from that same intent puts the call
		// text into the newest window view.
		Intent overlay = shadowOf(app).getNextStartedService();
		assertEquals(CallService.class.getName(), overlay.getComponent().getClassName());
		Robolectric.buildService(CallService.class, overlay).create().startCommand(0, 1);
		List<View> views = windows().getViews();
		assertEquals("[正在呼叫 13300000002]", Host.texts(views.get(views.size() - 1)).toString());
		// Drains every stop recorded so far, so the assertion after pause and resume sees only the
		// stop caused by resuming the records tab.
		while (shadowOf(app).getNextStoppedService() != null) {
		}
		records.pause().resume();
		assertEquals(CallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void accessNumberAsksFirstAndServiceRefusesUnknownUser() {
		validate(false);
		RecordActivity a = open();
		press(a, R.id.one, R.id.two, R.id.five, R.id.nine, R.id.zero, R.id.two, R.id.three, R.id.secret);
		assertTrue(Host.dialogTexts().contains("确定拨打1259023服务号？"));
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Host.waitFor(() -> "用户未验证，呼叫被拒绝！".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(started());
	}

	@Test
	public void withoutNetworkThePrefixedNumberIsCalledPlainly() {
		validate(false);
		// With no active network the secret key skips the service and dials 1259023 joined to
		// 13300000002; the service records no call.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		RecordActivity a = open();
		press(a, NUMBER);
		press(a, R.id.secret);
		assertEquals("tel:125902313300000002", started().getDataString());
		assertTrue(Host.service.calls.isEmpty());
	}

	@Test
	public void unvalidatedPrefixAndEmptyNumbersAreRefused() {
		// No validate() runs here, so only the access number is stored. Rows come newest first:
		// row 0 is the prefixed number (date 2000) and row 1 is the empty one (date 1000). Item 0
		// is refused with a toast on both rows, and nothing is started.
		access();
		call("125902313300000002", 2000, 1, 5);
		call("", 1000, 1, 5);
		RecordActivity a = open();
		row(a, 0, R.id.record_right_layout).performClick();
		shadowOf(dialog()).clickOnItem(0);
		assertEquals("您还没有验证副号码,请验证后再发起副号拨打！", ShadowToast.getTextOfLatestToast());
		row(a, 1, R.id.record_right_layout).performClick();
		shadowOf(dialog()).clickOnItem(0);
		assertEquals("被叫号码为空！", ShadowToast.getTextOfLatestToast());
		assertNull(started());
	}

	/**
	 * getViews() on this shadow lists, in order, the views that services have added to the window
	 * manager.
	 */
	ShadowWindowManagerImpl windows() {
		return (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
	}

	@Test
	public void callServiceShowsTheCallOverOtherApps() {
		// The service reads these static fields on each startCommand, so they are set before the
		// first command and changed before the second.
		CallService.callNumber = "13300000002";
		CallService.videoCall = false;
		ServiceController<CallService> service = Robolectric.buildService(CallService.class).create().startCommand(0, 1);
		ShadowWindowManagerImpl wm = windows();
		assertEquals("[正在呼叫 13300000002]", Host.texts(wm.getViews().get(0)).toString());
		CallService.videoCall = true;
		// After a second start with videoCall true, the first view shows the video call text.
		service.startCommand(0, 2);
		assertEquals("[正在视频呼叫 13300000002]", Host.texts(wm.getViews().get(0)).toString());
		// Destroying the service leaves the window manager with no views.
		service.destroy();
		assertTrue(wm.getViews().isEmpty());
	}
}
