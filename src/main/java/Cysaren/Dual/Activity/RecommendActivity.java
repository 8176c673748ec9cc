/*
 * Lets the user pick a contact through a request-code-1 result and keeps that contact's first
 * number, normalized by AppUtil, in selectedContact. The contact button and the three other
 * buttons share one RecommendClickListener, which works with the fields here; accessPrefix holds
 * the access number read at creation.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cq.Cysaren.Dual.Bean.Contact;
import cq.Cysaren.Dual.Util.AppUtil;

/**
 * 推荐好友：选择联系人，填写内容，经副号或主号发送推荐短信
 */
public class RecommendActivity extends BaseActivity {
	EditText contentEdit;// 推荐内容
	/**
	 * Both start empty, so selectedContact reads "" until a contact is chosen.
	 */
	String selectedContact = "", accessPrefix = "";// 推荐的号码、接入号
	private Button contactButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		accessPrefix = getAccessNo();

		contentEdit = (EditText) findViewById(R.id.recommend_content);
		contactButton = (Button) findViewById(R.id.ta);
		View.OnClickListener listener = new RecommendClickListener(this);
		contactButton.setOnClickListener(listener);
		findViewById(R.id.ta_back).setOnClickListener(listener);
		findViewById(R.id.ta_vid).setOnClickListener(listener);
		findViewById(R.id.ta_host).setOnClickListener(listener);
	}

	/**
	 * 选择联系人返回（请求码1）：取其第一个号码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			Contact contact = (Contact) data.getSerializableExtra("Contact");
			// Only the first phone is used; ChoiceCntActivity lists only contacts with a number.
			// The button label becomes name, a space, then the normalized number.
			selectedContact = AppUtil.normalize(contact.phones.get(0).number);
			contactButton.setText(contact.displayName + " " + selectedContact);
		}
	}
}
