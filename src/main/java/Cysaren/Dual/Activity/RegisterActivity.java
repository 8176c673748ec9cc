/*
 * Registration screen: RegisterClickListener handles the register layout and back button, and
 * register sends the fixed text "注册" to the given access number. SmsSentReceiver listens for
 * "SENT_SMS_ACTION" from onCreate until onDestroy, so the send result can only be reported while
 * this screen exists.
 */
package Cysaren.Dual.Activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cq.Cysaren.Dual.Util.AppUtil;

/**
 * 注册界面：向接入号发送注册短信
 */
public class RegisterActivity extends BaseActivity {

	TextView registerButton;
	String sentButtonText = "注册短信已发送";
	View registerLayout;// 发送注册短信按钮

	private SmsSentReceiver smsSentReceiver;

	// 发送注册短信，结果由SmsSentReceiver提示
	void register(String accessNo) {
		AppUtil.sendSms(this, accessNo, "注册");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		registerButton = (TextView) findViewById(R.id.register_text);
		registerLayout = findViewById(R.id.register_setlayout);

		View.OnClickListener clickListener = new RegisterClickListener(this);
		registerLayout.setOnClickListener(clickListener);
		findViewById(R.id.register_back).setOnClickListener(clickListener);

		smsSentReceiver = new SmsSentReceiver(this);
		// Only the sent action is filtered; delivery reports are not received here.
		registerReceiver(smsSentReceiver, new IntentFilter("SENT_SMS_ACTION"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver in onCreate.
		unregisterReceiver(smsSentReceiver);
	}
}
