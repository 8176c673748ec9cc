/*
 * Composes a text to the single number passed in "Number", with "Name" as the title. Blank content
 * is refused; otherwise the boolean from AppUtil.sendSms decides between finishing with a sent
 * toast and staying with a failure toast.
 */
package Cysaren.Dual.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cq.Cysaren.Dual.Util.AppUtil;

/**
 * 给拨号盘输入的号码（"Name"、"Number"）写短信并发送
 */
public class MulSmsActivity extends BaseActivity implements View.OnClickListener {

	private EditText contentEdit;// 短信内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mul_sms);
		number = getIntent().getStringExtra("Number");
		((TextView) findViewById(R.id.mulsms_title)).setText(getIntent().getStringExtra("Name"));
		((TextView) findViewById(R.id.mulsms_number)).setText(number);
		contentEdit = (EditText) findViewById(R.id.mulsms_content);
		findViewById(R.id.mulsms_back).setOnClickListener(this);
		findViewById(R.id.mulsms_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only back and send have this listener, so any other click means send.
		if (v.getId() == R.id.mulsms_back) {
			finish();
			return;
		}
		String content = contentEdit.getText().toString();
		// Content is checked trimmed but sent untrimmed, so surrounding spaces stay in the
		// message.
		if (content.trim().length() <= 0) {
			showToast("请输入短信内容！");
		} else if (AppUtil.sendSms(this, number, content)) {
			showToast("短信已发送");
			finish();
		} else {
			showToast("短信发送失败！");
		}
	}
}
