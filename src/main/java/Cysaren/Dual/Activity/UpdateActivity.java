/*
 * Runs the update screen. On creation it wires the views, builds the handler, prepares the
 * download runnable and starts UpdateCheckTask. checkServerUpdate sends the "update" intent extra
 * to the server URL chosen by AppUtil.getServerUrl. On status "1" it stores the version name and
 * download URL, then posts UpdateDescRunnable with the description. Any other status posts
 * UpdateDescFailRunnable. The UI changes only through handler.post, so the fields must be written
 * before the post.
 */
package Cysaren.Dual.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;

import cq.Cysaren.Dual.Ext.LoadingDialog;
import cq.Cysaren.Dual.Util.AppUtil;
import cq.Cysaren.Dual.data.net.protocol.HttpClient;

// 版本更新界面类
public class UpdateActivity extends BaseActivity {

	Context context;
	TextView descText;
	Runnable downloadRunnable;
	String downloadUrl = "";
	String savePath = "";
	String versionName = "";
	Handler handler;
	LoadingDialog loadingDialog;
	ProgressBar progressBar;
	private Button updateButton;

	// 后台线程中向服务查询更新描述及下载地址
	void checkServerUpdate() {
		String response = HttpClient.request(AppUtil.getServerUrl(this),
				HttpClient.encode("cmd", "update", "update", getIntent().getStringExtra("update")));
		HashMap<String, String> result = HttpClient.parse(response);
		// Any status other than "1" counts as failure, and no download URL is kept.
		if (result.get("status").equals("1")) {
			versionName = result.get("versionName");
			downloadUrl = result.get("url");
			// versionName and downloadUrl are set before this post, so the runnable and later
			// clicks see them.
			handler.post(new UpdateDescRunnable(this, result.get("desc")));
		} else {
			handler.post(new UpdateDescFailRunnable(this));
		}
	}

	// 取得描述后可以更新，下载中不可再点
	void setUpdateEnabled(boolean enabled) {
		updateButton.setEnabled(enabled);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);

		context = this;
		handler = new UpdateHandler(this);
		// The downloaded package goes to an update folder inside the app's private files
		// directory.
		savePath = getFilesDir() + "/update/";
		descText = (TextView) findViewById(R.id.update_desc);
		progressBar = (ProgressBar) findViewById(R.id.update_progress);
		updateButton = (Button) findViewById(R.id.bUpdate);

		// One listener serves both the update and cancel buttons.
		UpdateClickListener listener = new UpdateClickListener(this);
		updateButton.setOnClickListener(listener);
		findViewById(R.id.bCancel).setOnClickListener(listener);

		// The download runnable is built here but is not run yet.
		downloadRunnable = new UpdateDownloadTask(this);
		new UpdateCheckTask(this).execute();
	}
}
