/*
 * Runs one of two network requests off the UI thread for the settings screen, chosen by mode: 100
 * asks the app server for a new value, and 101 fetches version info. onPreExecute shows a progress
 * text, doInBackground returns the reply or an empty string on failure, and onPostExecute hides
 * the progress and acts on the result. A failed mode-100 first attempt, parameter "1", switches
 * server and starts a second task with "2"; a failure with any other parameter shows the network
 * error, so there is at most one retry.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import cq.Cysaren.Dual.Util.AppNameUtils;
import cq.Cysaren.Dual.Util.AppUtil;
import cq.Cysaren.Dual.Util.PrefUtil;
import cq.Cysaren.Dual.data.net.VersionInfoClient;
import cq.Cysaren.Dual.data.net.protocol.HttpClient;
import cq.Cysaren.Dual.net.api.client.RequestParams;
import cq.Cysaren.Dual.net.api.client.ResponseParser;

/**
 * 查询更新任务
 */
final class VersionCheckTask extends AsyncTask {
	/**
	 * First task parameter: "1" means a first attempt that may retry, and any other value is
	 * final. It stays "0" when no parameter is passed.
	 */
	private String requestStatus = "0";
	/**
	 * Either 100 or 101; any other value fetches nothing and shows no progress text.
	 */
	private int mode = 0;
	public VersionCheckTask(SettingActivity activity, int flag) {
		this.activity = activity;
		mode = flag;
	}

	/**
	 * 从服务器获取数据
	 */
	private String fetchFromServer(String... params) {
		if (params != null && params.length > 0) {
			requestStatus = params[0];
		}
		String response = "";
		try {
			if (mode == 100) {
				String url = AppUtil.getServerUrl(activity);
				RequestParams request = new RequestParams();
				response = HttpClient.request(url, request.build());
			} else if (mode == 101) {
				response = VersionInfoClient.fetchVersionInfo(30000);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Failures become an empty string, which onPostExecute handles exactly like an empty
			// reply.
			response = "";
		}
		return response;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// AsyncTask is used raw, so the Object varargs are cast to String[]; callers must pass a
		// String array, as SettingClickListener and the retry below do.
		return this.fetchFromServer((String[]) params);

	}

	@Override
	protected final void onPostExecute(Object obj) {
		String result = (String) obj;
		super.onPostExecute(result);

		// When the screen is finishing, nothing runs, not even hiding the progress.
		if (!activity.isFinishing()) {
			activity.dismissProgress();
			if (mode == 100) {
				if (result != null && result.length() > 0) {
					System.out.print(result);
					 ResponseParser parser=new  ResponseParser(result);
					 try {
						 String state = parser.state;
						 String resultMsg = parser.message;
						 // State "1" is success; any other state gives a failure toast, and a
						 // parse exception gives the parse error toast.
						 if (!state.equals("1")) {
							 activity.showToast("重新获取" + AppNameUtils.getName() + "失败！");
						 } else {
							 // On success the message is stored under "viddual" and also shown in
							 // the re-fetch button's label.
							 PrefUtil.putString(activity,"viddual", resultMsg);
							 //成功
							 activity.showToast("重新获取" + AppNameUtils.getName() + "成功！");							
							 activity.regetVidButton.setText("重新获取副号（" + resultMsg + "）");
						 }	
					 } catch (Exception e) {
							activity.showToast("解析错误！");
					 }					
				} else {
					// Only a first attempt retries: switch server, then start a fresh task with
					// "2" so the retry cannot retry again.
					if (requestStatus.equals("1")) {
						AppUtil.switchServer(activity);						
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							new VersionCheckTask(activity,
									100).executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									new String[] { "2" });
						} else {
							new VersionCheckTask(activity,
									100).execute(new String[]{"2"});
						}
					} else { // 失败
						// 提示信息
						activity.showNetworkError();
					}
				}
			} else if (mode == 101) {
				if (result != null && result.length() > 0) {
					try {
						int versionCode, updateType;
						String updateTypeText = null;
						String versionText = null;
						// The version reply is expected as "type;version", e.g. "2;15" gives type
						// 2 and version 15; a reply without a semicolon throws on parts[1] and is
						// only printed.
						String parts[] = result.split(";");
						updateTypeText = parts[0];
						versionText = parts[1];
						// An empty field skips everything below with no toast.
						if (versionText.length() > 0 && updateTypeText.length() > 0) {
							versionCode = Integer.parseInt(versionText); // 最新版本号
							updateType = Integer.parseInt(updateTypeText); // 最新版本强弱
							// E.g. installed 14 against 15 means a newer version: updateType above
							// 1 asks first through the dialog, while 1 or less opens
							// UpdateActivity at once with the full reply.
							if (SettingActivity.getVersionCode(activity.context) < versionCode) { // 有新版本
								if (updateType > 1) {
									activity.showUpdateDialog(result);
								} else {
									Intent intent = new Intent(
											activity.context,
											UpdateActivity.class);
									intent.putExtra("update", result);
									activity.startActivity(intent);
								}
							} else {
								activity.showToast("没有新版本！");
							}
						}
					} catch (Exception e) {
                        e.printStackTrace();
					}
				} else {
					activity.showNetworkError();					
				}
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// A progress text is shown only for the two known modes.
		if (!activity.isFinishing()) {
			if (mode == 100) {
				activity.showProgress("正在重新获取" + AppNameUtils.getName() + "...");
			} else if (mode == 101) {
				activity.showProgress("正在检查更新 " + AppNameUtils.getName() + "...");
			}
		}
	}

	private final SettingActivity activity;
}
