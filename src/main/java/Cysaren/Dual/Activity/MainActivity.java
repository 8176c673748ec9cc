/*
 * Hosts two tabs, each running its own activity, and a keypad icon that switches to the record tab
 * and toggles its dialer drawer. The drawer lives in RecordActivity, which stores a Keypad in the
 * static keypad field when it is created. Keypad and the click handler share the static
 * keypadIcon, so the icon image follows the drawer state.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TabHost;

/**
 * 主界面：通信记录、个人中心两个标签，拨号盘图标打开或收起通信记录页的拨号盘
 */
public class MainActivity extends BaseTabActivity {

	static ImageView keypadIcon; // 拨号盘图标
	/**
	 * Null until RecordActivity.onCreate sets it; the click handler switches to tab 0 first so the
	 * record page is on screen when its drawer opens.
	 */
	static Keypad keypad; // 通信记录页创建时设置

	static Keypad getKeypad() {
		return keypad;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		final TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("record").setIndicator("通信记录").setContent(new Intent(this, RecordActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("center").setIndicator("个人中心").setContent(new Intent(this, CenterActivity.class)));

		keypadIcon = (ImageView) findViewById(R.id.main_keypad);
		keypadIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 切到通信记录页再打开或收起
				tabHost.setCurrentTab(0);
				keypad.toggle();
			}
		});
	}

	/**
	 * 拨号盘：通信记录页的抽屉，图标随之切换
	 */
	static final class Keypad {
		private final SlidingDrawer drawer;

		Keypad(SlidingDrawer drawer) {
			this.drawer = drawer;
		}

		/**
		 * Opening swaps the icon to the key-down image; closing goes through hide, so every close
		 * path restores the key-up image.
		 */
		void toggle() {
			if (drawer.isOpened()) {
				hide();
			} else {
				drawer.open();
				keypadIcon.setImageResource(R.drawable.icon_tabbar_keyborddown);
			}
		}

		void hide() {
			drawer.close();
			keypadIcon.setImageResource(R.drawable.icon_tabbar_keybordup);
		}
	}
}
