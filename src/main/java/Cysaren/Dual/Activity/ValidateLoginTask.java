/*
 * Requests access numbers for the entered phone and copies them into the activity. When an access
 * number exists, it sends a fresh uuid by SMS to that number plus "01" and then calls
 * onLoginSuccess. Failures show a toast and re-enable submit. An empty reply on step "1" switches
 * server and retries once with step "2".
 */
package Cysaren.Dual.Activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import cq.Cysaren.Dual.Util.AppUtil;
import cq.Cysaren.Dual.data.net.protocol.CodeRequestEncoder;
import cq.Cysaren.Dual.data.net.protocol.HttpClient;
import cq.Cysaren.Dual.data.net.protocol.LoginResponseParser;

/**
 * 登录异步任务
 *
 *	Description  :登录异步任务
 */
class ValidateLoginTask extends AsyncTask<String, String, String> {
	
	final ValidateActivity activity;	
	private String phone = "";
	private String step = "0";

	ValidateLoginTask(ValidateActivity activity) {
		
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		
		// Callers must pass the step and then the phone number, in that order.
		step = params[0];
		phone = params[1];
		CodeRequestEncoder codeRequest = new CodeRequestEncoder(phone);
		return HttpClient.request(AppUtil.getServerUrl(activity), codeRequest.encode());
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (TextUtils.isEmpty(result)) {
			if (step.equals("1")) {
				AppUtil.switchServer(activity);
                // The phone is carried over so the retry sends the same request.
                new ValidateLoginTask(activity).execute(new String[] { "2", phone });
			} else {
				activity.setSubmitEnabled(true);
				activity.showToast("请求失败，请重试！");
			}
		} else {
			LoginResponseParser responseParser = new LoginResponseParser(result);
			String status = responseParser.status;
	        if (!status.equals("1")) {
	        	activity.showToast(responseParser.message);	            
	            activity.setSubmitEnabled(true);
	        } else {
	        	// These fields are saved to preferences by ValidateCodeTask once the code check
	        	// succeeds.
	        	activity.accessNo = responseParser.accessNo;
	        	activity.callInNo = responseParser.callIn;
	        	activity.msgOutNo = responseParser.msgOut;
	        	activity.msgInNo = responseParser.msgIn;
	        	activity.vidOutNo = responseParser.vidOut;
	        	activity.vidInNo = responseParser.vidIn;
	        	activity.areaName = responseParser.areaName;
	        	activity.areaCode = responseParser.areaCode;			        	
	        	if (TextUtils.isEmpty(activity.accessNo)) {
	        		activity.showToast("您的号码接入号异常！");	
	        		activity.setSubmitEnabled(true);        			
	        	} else {
	        		// The same uuid is sent later in ValidateCodeTask's register request and is
	        		// saved there as UuId.
	        		activity.uuid = AppUtil.generateUuid();
	        		// For example, access number "12345" gives the SMS address "1234501".
	        		String address = activity.accessNo + "01";
        			boolean sent = AppUtil.sendSms(activity, address, activity.uuid);
        			if (!sent) {
        				activity.showToast("发送短信失败！");
        				activity.setSubmitEnabled(true);
        			} else {
        				// This static flag lets ValidateRetryRunnable know that an SMS went out.
        				ValidateActivity.smsSent = true;
        				activity.onLoginSuccess();
        			}
        		}			        	
	        }
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
