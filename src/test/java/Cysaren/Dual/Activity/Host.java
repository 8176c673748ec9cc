/*
 * Around every test of a subclass, sets up and tears down an OperatorService reached over HTTP,
 * the system stores and an SMS binder. It also gives tests helpers on Robolectric's application:
 * put() seeds content providers or the app's netsms table, waitFor() and settle() advance the main
 * looper while background threads run, follow() builds the activity started last, and texts() and
 * dialogTexts() collect what a view tree shows. The static service field lets static helpers and
 * tests reach the same server during the current test.
 */
package Cysaren.Dual.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.android.internal.telephony.ISms;

import cq.Cysaren.Dual.Data.NetSmsHelper;
import cq.Cysaren.Dual.Util.PrefUtil;
import standin.OperatorService;
import standin.SystemStores;

/**
 * The host's part under Robolectric, for the start and the tests: the stand-ins, background work
 * run to its end, activities started as Android would start them, and the texts a screen shows.
 */
public class Host {

	/**
	 * setUp() replaces it before each test and tearDown() stops it; nothing clears it afterwards,
	 * so between tests it holds the stopped server.
	 */
	public static OperatorService service;
	/** for tests that extend Host: the application, with the stand-ins set up around each test */
	protected Application app;

	@Before
	public void startHost() throws Exception {
		app = setUp();
	}

	@After
	public void stopHost() {
		tearDown();
	}

	/** the stand-in service and stores, with both server addresses pointed at the service */
	public static Application setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		service = new OperatorService().start();
		// Both server URL prefs point at the one local service, so every request the app makes
		// reaches it.
		PrefUtil.putString(app, "preference_wct_url", service.url());
		PrefUtil.putString(app, "preference_wct_url2", service.url());
		SystemStores.register();
		// the telephony SMS service, which Robolectric lacks: SmsManager asks it before each send
		ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createNullProxy(ISms.class));
		// Makes TelephonyManager look services up each time instead of reusing cached handles, so
		// the isms binder registered above is the one it finds.
		TelephonyManager.disableServiceHandleCaching();
		// Cleared so that a test reading the last sent message sees only what it sent itself.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		return app;
	}

	/** a row in a stand-in store (a content URI) or in the app's netsms table; returns its URI */
	public static Uri put(String uri, Object... kv) {
		// kv alternates column and value. Every value is stored as its String.valueOf text, so
		// dates and types land as strings. A kv of odd length fails at kv[i + 1].
		ContentValues v = new ContentValues();
		for (int i = 0; i < kv.length; i += 2) {
			v.put((String) kv[i], String.valueOf(kv[i + 1]));
		}
		Application app = RuntimeEnvironment.getApplication();
		// netsms is the app's own SQLite table, not a provider: the row goes straight into the
		// database and the returned URI is netsms/ plus the row id, or netsms/-1 when the insert
		// fails.
		if (uri.equals("netsms")) {
			return Uri.parse("netsms/" + NetSmsHelper.getInstance(app).getWritableDatabase().insert(uri, null, v));
		}
		return app.getContentResolver().insert(Uri.parse(uri), v);
	}

	public static void tearDown() {
		// The null check covers a setUp() that failed before any service was assigned.
		if (service != null) {
			service.stop();
		}
	}

	/** runs the main looper, with its clock, while background work goes on, until done holds */
	public static boolean waitFor(BooleanSupplier done) {
		// At most 400 rounds. Each round moves the main looper's clock 100 ms forward and runs
		// what falls due, then tests done, then sleeps 25 ms of real time so background threads
		// can post their results. The limit comes to about 10 s of sleeping and 40 s of looper
		// time.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as not done.
				return false;
			}
		}
		return false;
	}

	/** lets background work settle for about a second */
	public static void settle() {
		// The deadline is wall-clock time, so the condition holds only after a real second during
		// which the looper keeps advancing; the result is ignored.
		final long until = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > until);
	}

	/** the activity the running code started last, created as Android would, or null */
	public static Activity follow() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Only explicit intents name a class to build. An implicit intent such as a tel: dial, or
		// an empty queue, gives null, and the intent is consumed either way.
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() runs create, start and resume, so the returned activity has its views.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** the visible texts of a view tree */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		// isShown() is false when the view or any ancestor is not visible, so a hidden subtree
		// adds nothing.
		if (view != null && view.isShown()) {
			if (view instanceof TextView) {
				CharSequence text = ((TextView) view).getText();
				CharSequence hint = ((TextView) view).getHint();
				// Text wins over hint: an empty field shows its hint in brackets instead.
				if (text != null && text.length() > 0) {
					out.add(text.toString());
				} else if (hint != null && hint.length() > 0) {
					out.add("(" + hint + ")");
				}
			}
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				// Children are walked depth first in index order, which is the screen order that
				// RecordDetailTest's assertOrder checks against.
				for (int i = 0; i < group.getChildCount(); i++) {
					out.addAll(texts(group.getChildAt(i)));
				}
			}
		}
		return out;
	}

	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** the texts of the dialog shown last, or an empty list */
	public static List<String> dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A latest dialog that has been dismissed counts as none.
		return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : new ArrayList<String>();
	}
}
