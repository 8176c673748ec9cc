/*
 * Collects feedback text and an optional contact, encodes them with the stored "telno" through
 * HttpClient.encode, and passes the payload to SuggestionSubmitTask. showSubmitProgress shows a
 * LoadingDialog and disables the submit button; resetSubmit shows a network toast and re-enables
 * it. CharCountWatcher watches the content field and receives this activity, which exposes
 * countText.
 */
package Cysaren.Dual.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cq.Cysaren.Dual.Ext.LoadingDialog;
import cq.Cysaren.Dual.Util.PrefUtil;
import cq.Cysaren.Dual.data.net.protocol.HttpClient;

// 意见反馈界面类
public class SuggestionActivity extends BaseActivity {

	ProgressDialog progressDialog;
	EditText contentEdit;
	TextView countText;
	Button submitButton;
	private EditText contactEdit;

	// 提交意见
	public void submit(View v) {
		String content = contentEdit.getText().toString().trim();
		// Content is trimmed, so whitespace-only input is rejected; the contact field may be
		// empty.
		if (content.length() == 0) {
			showToast("请输入您的意见！");
			return;
		}
		String contact = contactEdit.getText().toString().trim();
		String payload = HttpClient.encode("content", content, "contact", contact, "telno",
				PrefUtil.getString(this, "telno"));
		new SuggestionSubmitTask(this, content, contact, payload).execute("1");
	}

	// 提交失败，恢复提交按钮
	void resetSubmit() {
		showToast("网络异常，请稍后重试！");
		submitButton.setEnabled(true);
	}

	void showSubmitProgress() {
		// Kept in a field so it can be dismissed later; LoadingDialog is assignable to
		// ProgressDialog.
		progressDialog = new LoadingDialog(this, "正在提交...");
		progressDialog.show();
		// The button stays disabled until resetSubmit re-enables it after a failure.
		submitButton.setEnabled(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);

		contentEdit = (EditText) findViewById(R.id.suggestion_content);
		countText = (TextView) findViewById(R.id.suggestion_count);
		contactEdit = (EditText) findViewById(R.id.suggestion_contact);
		submitButton = (Button) findViewById(R.id.suggestion_submit);
		contentEdit.addTextChangedListener(new CharCountWatcher(this));
	}
}
