/*
 * Receives the sent-result broadcast for the registration SMS on the register screen. For action
 * SENT_SMS_ACTION, RESULT_OK shows a success toast, relabels the register button with
 * sentButtonText and disables the register area; every other result code shows a failure toast.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SmsSentReceiver extends BroadcastReceiver {

	public final void onReceive(Context context, Intent intent) {
		try {
			if (intent.getAction().equals("SENT_SMS_ACTION")) {
				switch (getResultCode()) {
				case Activity.RESULT_OK:// 发送成功
					activity.showToast("注册短信发送成功！");
					// 重新设置按钮内容
					activity.registerButton.setText(activity.sentButtonText);
					// 禁用按钮
					activity.registerLayout.setEnabled(false);
					break;
				default:
					activity.showToast("注册短信发送失败！");
					break;
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	SmsSentReceiver(final RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	private final RegisterActivity activity;
}
