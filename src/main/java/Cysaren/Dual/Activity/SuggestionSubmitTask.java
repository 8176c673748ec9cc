/*
 * Sends a suggestion payload to the server in the background and handles the reply on the UI
 * thread: status "1" clears the form and closes the screen, and any other status shows a failure
 * toast. An empty reply on step "1" switches server and retries once with step "2"; an empty reply
 * on any other step resets the submit state. The submit button is re-enabled after every reply.
 */
package Cysaren.Dual.Activity;

import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import cq.Cysaren.Dual.Util.AppUtil;
import cq.Cysaren.Dual.data.net.protocol.HttpClient;
import cq.Cysaren.Dual.data.net.protocol.RequestEncoder;
import cq.Cysaren.Dual.data.net.protocol.StatusResponseParser;

class SuggestionSubmitTask extends AsyncTask<String, String, String> {

	final SuggestionActivity activity;
	/**
	 * Only payload is encoded and sent; content and contact are handed on to the retry task so
	 * that it is built with the same inputs.
	 */
	private String content = "";
	private String contact = "";
	private String payload = "";
	/**
	 * Step "0" is kept when no parameter is passed, so such a run never retries after an empty
	 * reply.
	 */
	private String step = "0";

	public SuggestionSubmitTask(SuggestionActivity activity, String content,
			String contact, String payload) {

		this.activity = activity;
		this.content = content;
		this.contact = contact;
		this.payload = payload;
	}

	private String requestServer(String... params) {

		if (params != null && params.length > 0)
			step = params[0];

		String response = "";
		// Any failure while encoding or requesting leaves the response empty, which onPostExecute
		// then treats like no reply.
		try {

			RequestEncoder request = new RequestEncoder(payload);
			response = HttpClient.request(AppUtil.getServerUrl(activity), request.encode());

		} catch (Exception e) {

			e.printStackTrace();
		}

		return response;
	}

	@Override
	protected String doInBackground(String... params) {

		return requestServer(params);
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);
		try {

			activity.progressDialog.dismiss();

			if (result != null && result.length() > 0) {

				try {

					StatusResponseParser parser = new StatusResponseParser(result);
					String status = parser.status;

					if (status.equals("1")) {

						activity.contentEdit.setText("");
						activity.countText.setText("0");
						Toast.makeText(activity,
								"提交成功！您的意见将会帮助我们持续改进客户端。",
								Toast.LENGTH_SHORT).show();
						activity.finish();

					} else
						activity.showToast("提交意见失败！");

				} catch (Exception e) {

					e.printStackTrace();
					activity.showToast("验证失败！");
				}

			} else {

				if (step.equals("1")) {

					AppUtil.switchServer(activity);
					// From Honeycomb on, the retry is submitted to the shared thread pool rather
					// than to the default serial executor.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						new SuggestionSubmitTask(activity, content, contact,
								payload).executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								new String[] { "2" });
					else
						new SuggestionSubmitTask(activity, content, contact,
								payload).execute(new String[] { "2" });

				} else
					activity.resetSubmit();
			}

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			// This runs in finally so the button comes back even if handling the reply throws.
			activity.submitButton.setEnabled(true);
		}
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		if (!activity.isFinishing())
			activity.showSubmitProgress();
	}
}
