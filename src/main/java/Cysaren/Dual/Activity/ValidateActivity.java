/*
 * Drives phone-number login. startValidation runs ValidateVersionCheckTask, which either leads to
 * an update or calls continueLogin. continueLogin runs ValidateLoginTask with the typed number.
 * onLoginSuccess starts a one-second Timer countdown from 60, and stopCountdown or onDestroy
 * cancels it. The static checking flag is cleared by the task, or by onActivityResult when
 * UpdateActivity returns.
 */
package Cysaren.Dual.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;

import cq.Cysaren.Dual.Util.PrefUtil;

/**
 * 号码验证界面：提交号码登录，短信发送验证码后倒计时查询验证结果；也可直接体验或去注册
 */
public class ValidateActivity extends BaseActivity {

	/**
	 * These are static, so ValidateVersionCheckTask clears checking on the class directly rather
	 * than through an instance.
	 */
	static boolean checking, smsSent;// 正在检测升级版本；验证短信已发送
	static Context context;
	String accessNo, areaCode, areaName, callInNo, msgInNo, msgOutNo, vidInNo, vidOutNo, uuid;
	int countdown;// 倒计时秒数
	TextView countdownText;
	Handler handler = new Handler();
	EditText phoneEdit;
	boolean retryAllowed;// 可以再次查询验证结果
	Timer timer;

	private View submitLayout;

	// 升级检测结束（无需升级或取消升级），继续登录
	void continueLogin() {
		// The number is read when this method is called, so edits made during the version check
		// are included.
		new ValidateLoginTask(this).execute(new String[] { "1", phoneEdit.getText().toString() });
	}

	// 验证短信已发送，开始倒计时，每5秒查询一次验证结果
	void onLoginSuccess() {
		// The countdown restarts at 60 each time, even if an earlier timer ran.
		countdown = 60;
		retryAllowed = true;
		countdownText.setText("验证中（" + countdown + "）...");
		setCountdownEnabled(true);
		timer = new Timer();
		// The first tick comes one second after scheduling and then every second after that.
		// java.util.Timer runs the task on its own background thread, not the UI thread.
		timer.schedule(new ValidateCountdownTask(this), 1000, 1000);
	}

	void setCountdownEnabled(boolean b) {
		countdownText.setVisibility(b ? View.VISIBLE : View.GONE);
	}

	void setSubmitEnabled(boolean b) {
		submitLayout.setEnabled(b);
	}

	// 提示检测到新版本
	void showForceUpdate(String result, String mode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("检测到新版本，点击确认进行升级！");
		// The raw server result and the mode go to the confirm listener, and only the mode goes to
		// the cancel listener.
		builder.setPositiveButton("确定", new ValidateUpdateDialogListener(this, result, mode));
		builder.setNegativeButton("取消", new ValidateDialogListener(this, mode));
		builder.create().show();
	}

	void startExperience() {
		startActivityByName("MainActivity");
		finish();
	}

	void startRegister() {
		// 注册使用登录得到的接入号
		if (!TextUtils.isEmpty(accessNo))
			PrefUtil.putString(this, "dual_access_no", accessNo);
		startActivity(new Intent(this, RegisterActivity.class));
	}

	// mode "1"只检测升级，"2"检测后继续登录
	void startValidation(String mode) {
		// checking is set before the task starts, so it is already true while the request is in
		// flight.
		checking = true;
		new ValidateVersionCheckTask(this).execute(mode);
	}

	void stopCountdown() {
		if (timer != null)
			timer.cancel();
		countdownText.setText("");
		setCountdownEnabled(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 升级界面返回，检测结束；提交时检测的继续登录
		checking = false;
		// ValidateVersionCheckTask uses the mode as the request code. A check started with "2"
		// returns here as 2 and resumes login, while a startup check ("1") only clears checking.
		if (requestCode == 2)
			continueLogin();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_validate);
		context = this;

		phoneEdit = (EditText) findViewById(R.id.validate_phone);
		countdownText = (TextView) findViewById(R.id.validate_countdown);
		submitLayout = findViewById(R.id.volidate_setlayout);

		View.OnClickListener clickListener = new ValidateClickListener(this);
		submitLayout.setOnClickListener(clickListener);
		findViewById(R.id.experience_btn).setOnClickListener(clickListener);
		findViewById(R.id.register_btn).setOnClickListener(clickListener);
		findViewById(R.id.validate_root).setOnTouchListener(new ValidateTouchListener(this));

		// At startup the screen checks only for updates (mode "1"), and only when
		// checkNetwork(false) returns true.
		if (checkNetwork(false))
			startValidation("1");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer here stops countdown ticks once the screen is gone.
		if (timer != null)
			timer.cancel();
	}
}
