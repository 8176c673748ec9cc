/*
 * Splash screen that shows the app name and starts two PrepareDataTask instances, with codes 100
 * and 101. When offline it continues after two seconds through BootContinueRunnable; when online
 * it runs CheckUpdateTask. enterNextScreen opens MainActivity for a verified user with an access
 * number, or clears the stored values and opens ValidateActivity, and then finishes the splash.
 */
package Cysaren.Dual.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import cq.Cysaren.Dual.Util.PrefUtil;

// 启动界面类
public class BootActivity extends BaseActivity {

	private TextView logoText;
	private Handler handler = new Handler();

	// 提示检测到新版本
	static void showUpdateDialog(BootActivity activity, String downloadUrl) {
		// The dialog offers either starting the update with the given download URL or skipping it,
		// each through its own listener class.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage("检测到新版本，点击确认进行升级！");
			builder.setPositiveButton("确定", new StartUpdateClickListener(activity, downloadUrl));
			builder.setNegativeButton("取消", new SkipUpdateClickListener(activity));
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 根据验证状态进入主界面或验证界面
	final void enterNextScreen() {
		try {
			boolean authenticated = (PrefUtil.getInt(BootActivity.this, "OauSuc") == 1);
			String accessNo = PrefUtil.getString(BootActivity.this, "dual_access_no");
			// Both "OauSuc" equal to 1 and a non-empty "dual_access_no" are required.
			if (authenticated && !TextUtils.isEmpty(accessNo)) {// 是否激活
				startActivityByName("MainActivity");
			} else {
				// Partial data from an unfinished verification is wiped before the validation
				// screen opens.
				clearPreferences();
				startActivityByName("ValidateActivity");
			}

			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every request code takes the same path, so returning from any started activity moves on
		// to the next screen.
		switch (requestCode) {
		case 0:
			enterNextScreen();
			break;

		default:
			enterNextScreen();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boot);

		logoText = (TextView) findViewById(R.id.logo_title);
		String appName = getResources().getString(R.string.app_name);
		logoText.setText(appName);

		// From Honeycomb on, execute runs tasks one after another, so the thread-pool executor is
		// used to run them in parallel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new PrepareDataTask(BootActivity.this, 100).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			new PrepareDataTask(BootActivity.this, 101).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		} else {
			new PrepareDataTask(BootActivity.this, 100).execute(new String[0]);
			new PrepareDataTask(BootActivity.this, 101).execute(new String[0]);
		}

		// checkNetwork(true) also shows the disconnected toast.
		if (!checkNetwork(true)) {
			handler.postDelayed(new BootContinueRunnable(this), 2000L);
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {// 版本大于2.3
				new CheckUpdateTask(BootActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			} else {
				new CheckUpdateTask(BootActivity.this).execute(new String[0]);
			}
		}
	}
}
