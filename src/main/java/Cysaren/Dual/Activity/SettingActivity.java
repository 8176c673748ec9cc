/*
 * Settings screen whose seven entries all share one SettingClickListener; the package-private
 * methods here build the logout, update and error feedback. Logout clears stored preferences and
 * starts ValidateActivity as the only activity in a fresh task, so back cannot return to a
 * logged-in screen. The reget button label shows the stored "viddual" value when one exists.
 */
package Cysaren.Dual.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import cq.Cysaren.Dual.Util.AppNameUtils;
import cq.Cysaren.Dual.Util.PrefUtil;

// 设置界面类
public class SettingActivity extends BaseActivity {

	Context context;
	Button regetVidButton;

	// 注销：清除验证信息，回到验证界面
	void logout() {
		clearPreferences();
		Intent intent = new Intent(this, ValidateActivity.class);
		// NEW_TASK with CLEAR_TASK empties the existing task before ValidateActivity starts;
		// finish() then ends this screen explicitly.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	// 注销确认框
	void showLogoutDialog() {
		AlertDialog.Builder builder = createAlertBuilder(this, "提示",
				"注销后需要重新验证" + AppNameUtils.getName() + "，确定注销吗？");
		builder.setPositiveButton("确定", new LogoutConfirmListener(this));
		builder.setNegativeButton("取消", new LogoutCancelListener(this));
		builder.create().show();
	}

	void showNetworkError() {
		showToast("网络异常，请稍后重试！");
	}

	// 提示检测到新版本
	void showUpdateDialog(String updateInfo) {
		AlertDialog.Builder builder = createAlertBuilder(this, "提示", "检测到新版本，点击确认进行升级！");
		// updateInfo goes to the confirm listener, which acts on it only if the user confirms.
		builder.setPositiveButton("确定", new UpdateConfirmListener(this, updateInfo));
		builder.setNegativeButton("取消", new UpdateDismissListener(this));
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		context = this;
		regetVidButton = (Button) findViewById(R.id.setting_reget_vid);
		String vid = PrefUtil.getString(this, "viddual");
		// An empty value keeps the layout's default label.
		if (vid.length() > 0) {
			regetVidButton.setText("重新获取副号（" + vid + "）");
		}

		SettingClickListener listener = new SettingClickListener(this);
		int[] ids = { R.id.setting_back, R.id.setting_reget_vid, R.id.setting_validate, R.id.setting_update,
				R.id.tuijian_layout, R.id.set_about, R.id.unlogin };
		for (int id : ids) {
			findViewById(id).setOnClickListener(listener);
		}
	}
}
