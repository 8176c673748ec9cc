/*
 * Robolectric tests of the center menu, settings, about, suggestion and number-selection screens,
 * run against Host.service. Helpers read the next started activity, wait for a toast, and click
 * views or the buttons of the latest dialog. down() points the first address preference at an
 * address the tests expect no answer from, and the second at a given one, to exercise the retry
 * through the second address. validatedUser() logs a phone in and validates it with the service
 * directly over HttpClient, then writes the matching preferences. This way the service and the app
 * both see one validated user.
 */
package Cysaren.Dual.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import cq.Cysaren.Dual.Util.PrefUtil;
import cq.Cysaren.Dual.data.net.protocol.HttpClient;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Host {


	/**
	 * Pops the next started activity from the application shadow, so each call consumes one
	 * intent. The short class name keeps its leading dot, as in ".SettingActivity".
	 */
	private String next() {
		return shadowOf(app).getNextStartedActivity().getComponent().getShortClassName();
	}

	private static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/**
	 * Polls through Host.waitFor until the latest toast has exactly this text; callers assert on
	 * the boolean it returns.
	 */
	private static boolean toast(String text) {
		return Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Clicks a button of the most recent alert dialog, then calls Host.settle() before the caller
	 * checks what the click did.
	 */
	private static void dialogButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		Host.settle();
	}

	/** the first address down, the second at second */
	private void down(String second) {
		// The first address is one the tests expect no answer from. The second address decides
		// whether the app's retry reaches the service or also gets no answer.
		PrefUtil.putString(app, "preference_wct_url", "http://127.0.0.1:9/x");
		PrefUtil.putString(app, "preference_wct_url2", second);
	}

	/** a user the service validated */
	private void validatedUser() {
		// Login must come first, because the service refuses validate for a phone it has not seen
		// log in. The uuid u1 recorded by validate is what getvid later compares against.
		HttpClient.request(Host.service.url(), HttpClient.encode("cmd", "login", "phone", "13300000001"));
		HttpClient.request(Host.service.url(), HttpClient.encode("cmd", "validate", "phone", "13300000001", "uuid", "u1"));
		// The same phone and uuid are written to the app's preferences, so the app's own checks
		// for a validated user pass as well.
		PrefUtil.putInt(app, "OauSuc", 1);
		PrefUtil.putString(app, "telno", "13300000001");
		PrefUtil.putString(app, "UuId", "u1");
	}

	@Test
	public void centerOpensHelpSuggestionsAndSettings() {
		CenterActivity center = start(CenterActivity.class);
		ListView menu = center.findViewById(R.id.center_list);
		// Item 0 opens help, which is checked through its text on the followed activity. Item 1
		// only starts SuggestionActivity, which is checked by its intent.
		menu.performItemClick(null, 0, 0);
		assertTrue(Host.texts(Host.follow()).contains(app.getString(R.string.help_text)));
		menu.performItemClick(null, 1, 1);
		assertEquals(".SuggestionActivity", next());
		click(center, R.id.center_setting);
		assertEquals(".SettingActivity", next());
	}

	@Test
	public void settingsAboutAndBack() {
		SettingActivity settings = start(SettingActivity.class);
		click(settings, R.id.set_about);
		Activity about = Host.follow();
		assertTrue(Host.texts(about).contains("版本号:1.0"));
		ArrayList<View> found = new ArrayList<View>();
		// Collects the help view and then the back view into one list, so index 0 is the help link
		// and index 1 is back. This holds only if each text matches exactly one view.
		for (String text : new String[] { "使用帮助", "返回" }) {
			about.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		}
		found.get(0).performClick();
		assertEquals(".HelpActivity", next());
		found.get(1).performClick();
		assertTrue(about.isFinishing());
		click(settings, R.id.setting_back);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void logoutOnlyOnConfirm() {
		validatedUser();
		SettingActivity settings = start(SettingActivity.class);
		click(settings, R.id.unlogin);
		// Cancel closes the dialog and leaves OauSuc at 1. Only the positive button of the
		// confirmation opened from setting_validate clears OauSuc and telno and returns to
		// ValidateActivity.
		dialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(1, PrefUtil.getInt(app, "OauSuc"));
		click(settings, R.id.setting_validate);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, PrefUtil.getInt(app, "OauSuc"));
		assertEquals("", PrefUtil.getString(app, "telno"));
		assertEquals(".ValidateActivity", next());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void settingsUpdateCheck() {
		SettingActivity settings = start(SettingActivity.class);
		click(settings, R.id.setting_update);
		assertTrue(toast("没有新版本！"));
		// The service answers version as force;versionCode. With versionCode raised to 2 and the
		// default force of 2, the app sees a newer version and asks before updating.
		Host.service.versionCode = 2;
		click(settings, R.id.setting_update);
		assertTrue(Host.waitFor(() -> Host.dialogTexts().contains("检测到新版本，点击确认进行升级！")));
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		// The update extra carries the service's version answer unchanged: force 2, then
		// versionCode 2.
		assertEquals("2;2", shadowOf(app).getNextStartedActivity().getStringExtra("update"));
	}

	/** force 1 opens the update without asking; no answer is a network error */
	@Test
	public void settingsUpdateCheckForcedOrUnanswered() {
		SettingActivity settings = start(SettingActivity.class);
		Host.service.versionCode = 2;
		Host.service.force = 1;
		click(settings, R.id.setting_update);
		// With force 1 no dialog appears, so the test waits until an activity start is queued.
		assertTrue(Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		assertEquals(".UpdateActivity", next());
		// Both addresses now give no answer, so the check ends in the network error toast.
		down("http://127.0.0.1:9/x");
		click(settings, R.id.setting_update);
		assertTrue(toast("网络异常，请稍后重试！"));
	}

	@Test
	public void regetVidShowsNewNumber() {
		validatedUser();
		SettingActivity settings = start(SettingActivity.class);
		click(settings, R.id.setting_reget_vid);
		assertTrue(toast("重新获取副号成功！"));
		String vid = PrefUtil.getString(app, "viddual");
		// getvid always makes a new secondary number formatted as 1700000 plus a four-digit
		// counter. Validate has already used the first one, 17000000001, so the number read here
		// is a later one.
		assertTrue(vid.startsWith("1700000"));
		assertEquals("重新获取副号（" + vid + "）", settings.regetVidButton.getText().toString());
	}

	/** validation and a main number are needed; no answer retries once through the second address */
	@Test
	public void regetVidRules() {
		SettingActivity settings = start(SettingActivity.class);
		click(settings, R.id.setting_reget_vid);
		// The refusals are checked in order: first not validated (OauSuc 0), then validated but
		// with no telno stored, then a real validated user.
		assertTrue(toast("您还没有验证副号！"));
		PrefUtil.putInt(app, "OauSuc", 1);
		click(settings, R.id.setting_reget_vid);
		assertTrue(toast("主号为空！"));
		validatedUser();
		// The first address gives no answer and the second is the service. On success the working
		// second address is copied into preference_wct_url, which the next assertion checks.
		down(Host.service.url());
		click(settings, R.id.setting_reget_vid);
		assertTrue(toast("重新获取副号成功！"));
		assertEquals(Host.service.url(), PrefUtil.getString(app, "preference_wct_url"));
		down("http://127.0.0.1:9/x");
		click(settings, R.id.setting_reget_vid);
		assertTrue(toast("网络异常，请稍后重试！"));
	}

	@Test
	public void suggestionSubmitted() {
		PrefUtil.putString(app, "telno", "13300000001");
		SuggestionActivity suggestion = start(SuggestionActivity.class);
		suggestion.contentEdit.setText("很好用");
		// countText follows the content length; 很好用 is three characters.
		assertEquals("3", suggestion.countText.getText().toString());
		((EditText) suggestion.findViewById(R.id.suggestion_contact)).setText("qq123");
		click(suggestion, R.id.suggestion_submit);
		assertTrue(Host.waitFor(suggestion::isFinishing));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("提交成功！"));
		Map<String, String> sent = Host.service.suggestions.get(0);
		// The service stores each accepted suggestion as its decoded form, so content, contact and
		// the stored telno can be read back.
		assertEquals("很好用 qq123 13300000001", sent.get("content") + " " + sent.get("contact") + " " + sent.get("telno"));
	}

	/** blank text is not sent; a refusal says so; no answer retries once through the second address */
	@Test
	public void suggestionRules() {
		SuggestionActivity suggestion = start(SuggestionActivity.class);
		suggestion.contentEdit.setText("  ");
		click(suggestion, R.id.suggestion_submit);
		assertTrue(toast("请输入您的意见！"));
		// The task is built directly with blank content, bypassing the screen's own blank check.
		// The service then refuses it with status 0, and the app shows its refusal toast.
		new SuggestionSubmitTask(suggestion, " ", "", HttpClient.encode("content", " ")).execute("1");
		assertTrue(toast("提交意见失败！"));
		down("http://127.0.0.1:9/x");
		suggestion.contentEdit.setText("建议");
		click(suggestion, R.id.suggestion_submit);
		// The button stays disabled while the request is out, and it is enabled again after the
		// network error.
		assertFalse(suggestion.submitButton.isEnabled());
		assertTrue(toast("网络异常，请稍后重试！"));
		assertTrue(suggestion.submitButton.isEnabled());
		down(Host.service.url());
		click(suggestion, R.id.suggestion_submit);
		assertTrue(Host.waitFor(suggestion::isFinishing));
		// Only the final submit reaches the service with content it accepts. The blank one was
		// refused and the failed one got no answer, so exactly one suggestion is stored.
		assertEquals(1, Host.service.suggestions.size());
	}

	@Test
	public void selNumberBackAndCancelClose() {
		// A fresh SelNumberActivity is built for each id, so both back and cancel are shown to
		// finish it.
		for (int id : new int[] { R.id.selnumber_back, R.id.selnumber_cancel }) {
			Activity selNumber = start(SelNumberActivity.class);
			click(selNumber, id);
			assertTrue(selNumber.isFinishing());
		}
	}
}
