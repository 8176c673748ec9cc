/*
 * Posts a prepared call request on the thread pool as soon as it is constructed. Back on the main
 * thread it dismisses the progress dialog and reads the status reply. Status "1" stores the callee
 * in CallService's static fields, starts that service and dials the access number. Any other
 * status shows the server's message or a default failure text. release marks the session abandoned
 * so that a later reply is ignored.
 */
package cq.Cysaren.Dual.net.api.call;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import Cysaren.Dual.Activity.CallService;
import cq.Cysaren.Dual.Util.AppUtil;
import cq.Cysaren.Dual.data.net.protocol.HttpClient;
import cq.Cysaren.Dual.data.net.protocol.StatusResponseParser;

/**
 * 向服务发出呼叫请求。受理后显示通话悬浮窗并拨打接入号，由网络接通被叫；否则提示服务的应答
 */
public class CallSession extends AsyncTask<String, Void, String> {

	private final Context context;
	private final String clientNo;
	private final String accessNo;
	private final ProgressDialog progressDialog;
	private boolean released = false;

	public CallSession(Context context, String request, String clientNo, String accessNo, ProgressDialog progressDialog) {
		this.context = context;
		this.clientNo = clientNo;
		this.accessNo = accessNo;
		this.progressDialog = progressDialog;
		// Because it executes from the constructor, each instance sends exactly once, and creating
		// one is enough to start the call. On the thread pool it runs alongside other tasks
		// instead of waiting on the serial executor.
		executeOnExecutor(THREAD_POOL_EXECUTOR, request);
	}

	@Override
	protected String doInBackground(String... params) {
		return HttpClient.request(AppUtil.getServerUrl(context), params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		// Once release has been called, nothing is shown or dialed.
		if (released) {
			return;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// "" is what HttpClient returns on any failure, so it is reported as a connection problem
		// rather than parsed.
		if (result.length() <= 0) {
			Toast.makeText(context, "连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
			return;
		}
		StatusResponseParser parser = new StatusResponseParser(result);
		if (parser.status.equals("1")) {
			Toast.makeText(context, "正在呼叫" + clientNo + "...", Toast.LENGTH_SHORT).show();
			// The callee and the non-video flag are written to CallService's static fields before
			// the service is started.
			CallService.callNumber = clientNo;
			CallService.videoCall = false;
			context.startService(new Intent(context, CallService.class));
			AppUtil.callPhone(context, accessNo);
		} else {
			// message is "" when the reply lacks it, and then the default failure text is shown
			// instead.
			Toast.makeText(context, parser.message.length() > 0 ? parser.message : "呼叫失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 页面关闭时放弃未完成的请求
	 */
	public void release() {
		released = true;
		// cancel(true) also interrupts the background thread if the request is still running.
		cancel(true);
	}
}
