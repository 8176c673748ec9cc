/*
 * Routes taps on the validation screen. Experience and register start their flows, and the
 * validate control checks the network and a non-empty phone number before it starts validation
 * with step "2".
 */
package Cysaren.Dual.Activity;

import android.text.TextUtils;
import android.view.View;

/**
 *	Description:登录和注册页面点击监听
 */
class ValidateClickListener implements View.OnClickListener {
	
	final ValidateActivity activity;
	ValidateClickListener(ValidateActivity activity) {
		
		this.activity = activity;
	}
	
	public void onClick(View view) {
		
		try {
			
			switch (view.getId()) {
				case R.id.experience_btn:
					//开始体验
					activity.startExperience();
					break;
				case R.id.register_btn:
					//开始注册
					activity.startRegister();
					break;
				case R.id.volidate_setlayout:
					
					if (!activity.checkNetwork(true))
						return;
					
					if (TextUtils.isEmpty(activity.phoneEdit.getText().toString())) {
						activity.showToast("请输入您的电话号码");
						break;
					}
					
					// While the static version-check flag is set, validation is refused with a
					// wait message; otherwise submit is disabled before validation starts.
					if (!ValidateActivity.checking) {
						activity.setSubmitEnabled(false);
						activity.startValidation("2");
					} else
						activity.showToast("正在检测升级版本，请等待");
					
					break;
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
