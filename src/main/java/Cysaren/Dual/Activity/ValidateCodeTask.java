/*
 * Sends the activity's uuid and phone number in a register request and handles the reply on the UI
 * thread. On success it stops the countdown, stores the login data in preferences and opens the
 * main screen. A failed status or an unregistered user lets the countdown try again. An empty
 * reply on step "1" switches server and retries once.
 */
package Cysaren.Dual.Activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import cq.Cysaren.Dual.Util.AppUtil;
import cq.Cysaren.Dual.Util.PrefUtil;
import cq.Cysaren.Dual.data.net.protocol.HttpClient;
import cq.Cysaren.Dual.data.net.protocol.RegisterRequestEncoder;
import cq.Cysaren.Dual.data.net.protocol.RegisterResponseParser;

/**
 * 验证码校验异步任务
 *
 *	Description  :验证码校验异步任务
 */
class ValidateCodeTask extends AsyncTask<String, String, String> {
	
	final ValidateActivity activity;	
	private String step = "0";
	ValidateCodeTask(ValidateActivity activity) {
		
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		
		if ((params != null) && (params.length > 0))
			step = params[0];	
		
		RegisterRequestEncoder request = new RegisterRequestEncoder(activity.uuid, activity.phoneEdit.getText().toString());
		return HttpClient.request(AppUtil.getServerUrl(activity), request.encode());
	}

	@Override
	protected void onPostExecute(String result) {
		
		super.onPostExecute(result);

		try {
		
			if ((result != null) && (result.length() > 0)) {
				
				RegisterResponseParser responseParser = new RegisterResponseParser(result);
				String status = responseParser.status;
				String telno = responseParser.telno;
				String userType = responseParser.userType;
				String regTime = responseParser.regTime;
				String vid = responseParser.vid;
				
				if (!status.equals("1")) {
					
					if (!TextUtils.isEmpty(responseParser.message))
						activity.showToast(responseParser.message);
					// Re-allowing retry lets the next countdown tick on a multiple of 5 start
					// another check.
					activity.retryAllowed = true;
					
				} else {
					
					if (userType.equals("0")) {
						
						activity.showToast("您是非注册用户,请先注册！");
			    		activity.retryAllowed = true;
						
					} else {
						
						// Setting the count to -1 makes the countdown tick skip both of its
						// branches, so no further checks or failure toast follow, even from a tick
						// that is already queued.
						activity.countdown = -1;
						if (activity.timer != null)
							activity.timer.cancel();
						
						activity.showToast("验证成功！");
						PrefUtil.putString(ValidateActivity.context, "telno", telno);
						PrefUtil.putString(ValidateActivity.context, "regtime", regTime);
						PrefUtil.putString(ValidateActivity.context, "viddual", vid);
						PrefUtil.putString(ValidateActivity.context, "usertype", userType);	
						PrefUtil.putString(ValidateActivity.context, "UuId", activity.uuid);
						// These numbers come from the login reply that ValidateLoginTask copied
						// into the activity, and the uuid is the one it sent by SMS.
						PrefUtil.putString(ValidateActivity.context, "dual_access_no", activity.accessNo);
						PrefUtil.putString(ValidateActivity.context, "dual_call_in", activity.callInNo);
						PrefUtil.putString(ValidateActivity.context, "dual_msg_out", activity.msgOutNo);
						PrefUtil.putString(ValidateActivity.context, "dual_msg_in", activity.msgInNo);
						PrefUtil.putString(ValidateActivity.context, "dual_vid_out", activity.vidOutNo);
						PrefUtil.putString(ValidateActivity.context, "dual_vid_in", activity.vidInNo);
						PrefUtil.putString(ValidateActivity.context, "dual_area_name", activity.areaName);
						PrefUtil.putString(ValidateActivity.context, "dual_area_code", activity.areaCode);
						PrefUtil.putString(ValidateActivity.context, "deviceinfo",
		    					AppUtil.getDeviceInfo(ValidateActivity.context));
						PrefUtil.putInt(ValidateActivity.context, "OauSuc", 1);	
						
						activity.startActivityByName("MainActivity");
						activity.finish();
					}
				}
				
			} else {
				
				if (step.equals("1")) {
					
					AppUtil.switchServer(activity);
					// retryAllowed stays false while this step "2" retry runs, so the countdown
					// starts no parallel check.
					new ValidateCodeTask(activity).execute(new String[] { "2" });
					
				} else {
					
					// An empty reply on step "0" or "2" ends here, with no further server switch.
					if (activity.countdown > 0)
						activity.stopCountdown();
					activity.setSubmitEnabled(true);
					activity.retryAllowed = true;
				}
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		
		}
	}
}
