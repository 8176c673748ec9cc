/*
 * Shows a two-line list of contacts that have at least one phone number, name above the first
 * number, and returns the tapped Contact to the caller. The contacts field and the adapter rows
 * are built in the same loop, so list position i always maps to contacts.get(i).
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import cq.Cysaren.Dual.Bean.Contact;
import cq.Cysaren.Dual.Util.ContactGroupLoader;

/**
 * 选择联系人：点击的联系人以"Contact"返回给调用者，返回键不带结果
 */
public class ChoiceCntActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Kept parallel to the adapter rows: a contact without numbers is skipped in both, which keeps
	 * positions aligned.
	 */
	private ArrayList<Contact> contacts = new ArrayList<Contact>();// 有号码的联系人

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_cnt);

		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (Contact contact : ContactGroupLoader.getInstance(this).load(false)) {
			if (contact.phones.size() > 0) {
				contacts.add(contact);
				HashMap<String, String> row = new HashMap<String, String>();
				row.put("name", contact.displayName);
				// Only the first phone is shown, so a contact with several numbers still appears
				// once.
				row.put("number", contact.phones.get(0).number);
				rows.add(row);
			}
		}

		ListView contactList = (ListView) findViewById(R.id.choice_cnt_list);
		contactList.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "name", "number" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		contactList.setOnItemClickListener(this);
		findViewById(R.id.choice_cnt_back).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The whole Contact goes back under the "Contact" key, which RecommendActivity and
		// RecordDetailActivity read with getSerializableExtra.
		intent.putExtra("Contact", contacts.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
