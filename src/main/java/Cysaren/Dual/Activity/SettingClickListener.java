/*
 * Dispatches clicks on the settings screen by view id: closing, logout confirmation, a
 * recommendation share, the about screen, an update check and a re-fetch request. The last two
 * start VersionCheckTask in modes 101 and 100, and any exception thrown in a branch is caught and
 * printed.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import cq.Cysaren.Dual.Util.AppNameUtils;
import cq.Cysaren.Dual.Util.AppUtil;
import cq.Cysaren.Dual.Util.PrefUtil;

final class SettingClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.setting_back:
				activity.finish();
				break;
			case R.id.setting_validate:
				activity.showLogoutDialog();
				break;
			case R.id.tuijian_layout: {
				// Builds a plain-text share whose text contains the telephone derived from the
				// access number, and offers it through a chooser.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(
						Intent.EXTRA_SUBJECT,
						"推荐");
				String tel = AppUtil.getTel(activity.getAccessNo());
				intent.putExtra(Intent.EXTRA_TEXT, AppNameUtils.getShareText(tel));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(Intent.createChooser(intent, "推荐"));
			}
				break;
			case R.id.set_about: {
				Intent intent = new Intent(activity, AboutActivity.class);
				activity.startActivity(intent);
			}
				break;
			case R.id.setting_update:
				// Mode 101 is the version check; it runs on the default executor and passes no
				// parameter.
				new VersionCheckTask(activity, 101).execute(new String[0]);
				break;
			case R.id.unlogin:
				activity.showLogoutDialog();
				break;
			case R.id.setting_reget_vid:
				if (activity.checkNetwork(true)) {
					// The re-fetch needs a stored OauSuc of 1 and a non-empty telno preference;
					// otherwise a toast explains and no task starts.
					if (PrefUtil.getInt(activity, "OauSuc") != 1) {
						activity.showToast("您还没有验证" + AppNameUtils.getName() + "！");
						return;
					}
					// 检测是否有绑定主号
					String telno = PrefUtil.getString(activity,"telno");
					if (telno == null || telno.length() <= 0) {
						activity.showToast("主号为空！");
						return;
					}
					// Parameter "1" marks a first attempt, which lets VersionCheckTask retry once
					// on another server; from Honeycomb on it is put on the thread pool rather
					// than the default executor.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						new VersionCheckTask(activity, 100)
								.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										new String[] { "1" });
					} else {
						new VersionCheckTask(activity, 100).execute(new String[]{"1"});
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	SettingClickListener(final SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	final SettingActivity activity;
}
