/*
 * Creates a new device contact for the number passed in "Number": the user types a name and picks
 * a group from the "Gplist" maps. Saving inserts a raw contact, then its name, mobile-phone and
 * group-membership data rows. After success it reloads the ContactGroupLoader cache and finishes
 * with RESULT_OK; any exception shows a failure toast and keeps the screen open.
 */
package Cysaren.Dual.Activity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import cq.Cysaren.Dual.Util.ContactGroupLoader;

/**
 * 把通信记录的号码添加为联系人（"Number"），并放入所选群组（"Gplist"）
 */
public class CntAddActivity extends BaseActivity implements View.OnClickListener {

	private EditText nameEdit;// 姓名
	private Spinner groupSpinner;// 群组
	/**
	 * Each map needs "GpName" for the spinner label and "GpId" for the membership row.
	 */
	private ArrayList<HashMap<String, String>> groups = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cnt_add);

		// Without the extra, groups stays empty, so the spinner shows nothing and no membership
		// row is written.
		if (getIntent().getSerializableExtra("Gplist") != null) {
			groups = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("Gplist");
		}
		number = getIntent().getStringExtra("Number");
		((TextView) findViewById(R.id.cnt_add_number)).setText(number);

		// Labels are added in list order, so spinner position i is groups.get(i).
		ArrayList<String> groupNames = new ArrayList<String>();
		for (HashMap<String, String> group : groups) {
			groupNames.add(group.get("GpName"));
		}
		nameEdit = (EditText) findViewById(R.id.cnt_add_name);
		groupSpinner = (Spinner) findViewById(R.id.cnt_add_group);
		groupSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, groupNames));

		findViewById(R.id.cnt_add_back).setOnClickListener(this);
		findViewById(R.id.cnt_add_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cnt_add_back) {
			finish();
		} else {
			saveContact();
		}
	}

	/**
	 * 写入联系人（姓名、号码、群组），成功后返回RESULT_OK
	 */
	private void saveContact() {
		String name = nameEdit.getText().toString().trim();
		// The name is trimmed first, so a whitespace-only name counts as empty and nothing is
		// inserted.
		if (name.length() <= 0) {
			showToast("请输入姓名！");
			return;
		}
		try {
			ContentValues values = new ContentValues();
			// Null account name and type make the raw contact a local one not tied to a sync
			// account.
			values.putNull(RawContacts.ACCOUNT_NAME);
			values.putNull(RawContacts.ACCOUNT_TYPE);
			// parseId reads the trailing id from the returned URI; that id links every data row
			// below to this raw contact.
			long rawId = ContentUris.parseId(getContentResolver().insert(RawContacts.CONTENT_URI, values));

			insertData(rawId, StructuredName.CONTENT_ITEM_TYPE, name, null);
			insertData(rawId, Phone.CONTENT_ITEM_TYPE, number, String.valueOf(Phone.TYPE_MOBILE));
			int position = groupSpinner.getSelectedItemPosition();
			// The range check covers an empty spinner, where the selected position is
			// INVALID_POSITION (-1); the contact is then saved with no group.
			if (position >= 0 && position < groups.size()) {
				insertData(rawId, GroupMembership.CONTENT_ITEM_TYPE, groups.get(position).get("GpId"), null);
			}
			// 联系人缓存随之更新
			ContactGroupLoader.getInstance(this).load(true);

			showToast("添加联系人成功");
			// Set only after every insert and the cache reload succeeded.
			setResult(RESULT_OK);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			showToast("添加联系人失败！");
		}
	}

	/**
	 * Writes one Data row: DATA1 holds the main value (name, number or group id) and DATA2 the
	 * type, given as text for the phone row and null for the other kinds.
	 */
	private void insertData(long rawId, String mimetype, String data1, String data2) {
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, rawId);
		values.put(Data.MIMETYPE, mimetype);
		values.put(Data.DATA1, data1);
		values.put(Data.DATA2, data2);
		getContentResolver().insert(Data.CONTENT_URI, values);
	}
}
