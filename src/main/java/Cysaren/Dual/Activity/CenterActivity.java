/*
 * Builds the personal-center screen: a list of menu entries shown by title, whose clicks go to
 * CenterItemClickListener, and a settings button handled by CenterSettingClickListener.
 */
package Cysaren.Dual.Activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

// 个人中心界面类
public class CenterActivity extends BaseActivity {

	/**
	 * Each row map carries "itemTitle" for display and "itemTag" for the click handler; rows are
	 * appended in addMenuItem call order, so list position follows that order, e.g. position 0 is
	 * tag 6.
	 */
	ArrayList<HashMap<String, Object>> menuItems = new ArrayList<HashMap<String, Object>>();

	// 添加菜单项，itemTag决定点击后打开的界面
	private void addMenuItem(int tag, String title) {
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("itemTag", tag);
		item.put("itemTitle", title);
		menuItems.add(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center);

		addMenuItem(6, "使用帮助");
		addMenuItem(7, "意见反馈");
		ListView menuList = (ListView) findViewById(R.id.center_list);
		menuList.setAdapter(new SimpleAdapter(this, menuItems, android.R.layout.simple_list_item_1,
				new String[] { "itemTitle" }, new int[] { android.R.id.text1 }));
		menuList.setOnItemClickListener(new CenterItemClickListener(this));

		findViewById(R.id.center_setting).setOnClickListener(new CenterSettingClickListener(this));
	}
}
