/*
 * Tests the boot screen's routing and the update flow using the Host fixture. Boot goes to
 * ValidateActivity for a user who is not validated and to MainActivity when OauSuc and an access
 * number are stored; with no network it moves on after two seconds. A newer server version brings
 * an update offer: the user's answer, or a low force value, decides whether UpdateActivity opens.
 * The UpdateActivity tests cover loading the description, a rejected download and a failed
 * description request. Host.service's versionCode, force and description fields shape the server
 * replies the tests expect.
 */
package Cysaren.Dual.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import cq.Cysaren.Dual.Ext.LoadingDialog;
import cq.Cysaren.Dual.Util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class BootUpdateTest extends Host {


	private String next() {
		// Pops the next activity started from the application and returns its short class name,
		// such as ".ValidateActivity", so each call consumes one entry.
		return shadowOf(app).getNextStartedActivity().getComponent().getShortClassName();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup drives the activity through creation to a resumed, visible state.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Boots with no intent.
	 */
	private static Activity boot() {
		return start(BootActivity.class, null);
	}

	private static void offerDialog(int button) {
		// Waits for the update dialog, clicks the given button and settles, so whatever the click
		// starts has run before the caller asserts.
		assertTrue(Host.waitFor(() -> Host.dialogTexts().contains("检测到新版本，点击确认进行升级！")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		Host.settle();
	}

	@Test
	public void newUserBootsToValidationWithPreferencesCleared() {
		// Seeds a telno without the validated flag; the test expects boot to clear it.
		PrefUtil.putString(app, "telno", "13300000000");
		Activity boot = boot();
		assertTrue(Host.texts(boot).contains("Dual"));
		// Finishing happens after asynchronous work, hence waitFor.
		assertTrue(Host.waitFor(boot::isFinishing));
		assertEquals(".ValidateActivity", next());
		assertEquals("", PrefUtil.getString(app, "telno"));
	}

	@Test
	public void validatedUserBootsToMain() {
		// OauSuc 1 together with an access number is the state the test treats as validated.
		PrefUtil.putInt(app, "OauSuc", 1);
		PrefUtil.putString(app, "dual_access_no", "1259023");
		assertTrue(Host.waitFor(boot()::isFinishing));
		assertEquals(".MainActivity", next());
	}

	@Test
	public void noNetworkBootGoesOnAfterTwoSeconds() {
		// Removing the active network makes boot show the disconnected toast at once.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity boot = boot();
		assertEquals("网络已断开，请连接网络!", ShadowToast.getTextOfLatestToast());
		// Idling 1900 ms and then another 200 ms brackets the two-second delay: not finished just
		// before it, finished just after it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertFalse(boot.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(boot.isFinishing());
		assertEquals(".ValidateActivity", next());
	}

	/** 确定 opens the update; when it returns (its 取消) boot goes on */
	@Test
	public void updateOfferAtBoot() {
		// The test expects versionCode 2 to count as newer than the installed version, so boot
		// makes an offer.
		Host.service.versionCode = 2;
		Activity boot = boot();
		offerDialog(DialogInterface.BUTTON_POSITIVE);
		Intent intent = shadowOf(boot).getNextStartedActivityForResult().intent;
		// The reply, in the form force;version, is passed on unchanged as the update extra, here
		// force 2 and version 2.
		assertEquals("2;2", intent.getStringExtra("update"));
		UpdateActivity update = start(UpdateActivity.class, intent);
		update.findViewById(R.id.bCancel).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
		assertFalse(boot.isFinishing());
		// Boot continues only once UpdateActivity's result is delivered, and the shadow has to be
		// told explicitly to deliver it.
		shadowOf(boot).receiveResult(intent, Activity.RESULT_OK, null);
		assertTrue(boot.isFinishing());
		assertEquals(".ValidateActivity", next());
	}

	/** 取消 goes on; force 1 or below opens the update without asking */
	@Test
	public void updateOfferDeclinedOrForced() {
		Host.service.versionCode = 2;
		Activity boot = boot();
		offerDialog(DialogInterface.BUTTON_NEGATIVE);
		// Declining lets boot go straight on.
		assertTrue(boot.isFinishing());
		assertEquals(".ValidateActivity", next());
		// the started-for-result list is shared: take the first boot's entry out before the forced boot
		shadowOf(boot).getNextStartedActivityForResult();
		// With force 1 the dialog is skipped, so the test just waits for UpdateActivity to be
		// started.
		Host.service.force = 1;
		Activity forced = boot();
		assertTrue(Host.waitFor(() -> shadowOf(forced).peekNextStartedActivityForResult() != null));
		assertEquals(UpdateActivity.class.getName(),
				shadowOf(forced).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/** an empty, malformed or not newer answer lets boot go on */
	@Test
	public void noOfferBootGoesOn() {
		// Each answer must count as no offer: empty, no separator, a non-numeric force, a missing
		// version, and version 1, which is not newer.
		for (String answer : new String[] { "", "2", "x;3", "2;", "2;1" }) {
			// The activity is built but not set up, so boot's own check never runs; calling
			// onPostExecute directly skips the network.
			BootActivity boot = Robolectric.buildActivity(BootActivity.class).get();
			new CheckUpdateTask(boot).onPostExecute(answer);
			assertTrue(answer, boot.isFinishing());
			assertEquals(".ValidateActivity", next());
		}
	}

	@Test
	public void updateShowsDescriptionThenRejectsForeignPackage() {
		Intent intent = new Intent(app, UpdateActivity.class).putExtra("update", "2;2");
		UpdateActivity update = start(UpdateActivity.class, intent);
		// The description loads asynchronously. The loading dialog is the first one shown, and it
		// is dismissed once loading is done.
		assertTrue(Host.waitFor(() -> update.descText.getText().toString().equals(Host.service.description)));
		assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof LoadingDialog);
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
		// After the tap the button is disabled at once. The test expects the package to be
		// rejected with a toast, the screen to close, progress to end at 100 and no apk to remain
		// under savePath.
		update.findViewById(R.id.bUpdate).performClick();
		assertFalse(update.findViewById(R.id.bUpdate).isEnabled());
		assertTrue(Host.waitFor(update::isFinishing));
		assertEquals("更新客户端不存在！", ShadowToast.getTextOfLatestToast());
		assertEquals(100, update.progressBar.getProgress());
		assertFalse(new File(update.savePath + "Dual_1.1.apk").exists());
	}

	@Test
	public void updateDescriptionFailureCloses() {
		// Pointing the preference_wct_url setting at an unreachable server makes the description
		// request fail, which must close the screen with a toast.
		PrefUtil.putString(app, "preference_wct_url", "http://127.0.0.1:9/x");
		UpdateActivity update = start(UpdateActivity.class, null);
		assertTrue(Host.waitFor(update::isFinishing));
		assertEquals("获取更新描述失败！", ShadowToast.getTextOfLatestToast());
	}
}
