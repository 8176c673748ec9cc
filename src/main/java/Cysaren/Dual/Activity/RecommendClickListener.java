/*
 * Handles the recommend screen's buttons. Back closes the screen. The contact field opens
 * ChoiceCntActivity for a result with request code 1. Two send buttons text the recommendation,
 * one with the access prefix and one with the plain number. Both send paths first require a
 * selected contact and non-blank content, then send the untrimmed content, record the
 * recommendation, show a toast and close the screen.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cq.Cysaren.Dual.Util.AppUtil;

/**
 * 推荐好友点击监听器
 */
final class RecommendClickListener implements View.OnClickListener {
    final RecommendActivity activity;
    
    RecommendClickListener(RecommendActivity recommendActivity) {
        this.activity = recommendActivity;
    }

	@Override
	public final void onClick(View v) {
		int viewId = v.getId();
		Intent intent;
		
		switch (viewId) {
		case R.id.ta_back: {
			// 关闭页面
			this.activity.finish();
			break;
		}
		case R.id.ta: {
			// 选择号码
			intent = new Intent(this.activity,ChoiceCntActivity.class);
			activity.startActivityForResult(intent, 1);
			break;
		}
		case R.id.ta_vid: {
			// 副号发送推荐短信
			if(activity.selectedContact.length() <= 0){
				Toast.makeText(this.activity, "请选择推荐联系人", Toast.LENGTH_SHORT).show();
			}else if(activity.contentEdit.getText().toString().trim().length() <= 0){
				Toast.makeText(this.activity, "请填写推荐内容", Toast.LENGTH_SHORT).show();
			}else{
				// 没有前缀时加上前缀
				String sendNumber;
				// The prefix is added only when the contact does not already start with it, e.g.
				// prefix 900 and contact 5551234 give 9005551234, while 9005551234 is sent
				// unchanged.
				if(!activity.selectedContact.equals(activity.accessPrefix) && (!activity.selectedContact.startsWith(activity.accessPrefix))){
					sendNumber = activity.accessPrefix + activity.selectedContact;
				}else{
					sendNumber = activity.selectedContact;
				}
				
				AppUtil.sendSms(activity, sendNumber, activity.contentEdit.getText().toString());
				AppUtil.recordRecommend(activity);
				
				Toast.makeText(this.activity, "副号已发送推荐短信", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			break;
		}
		case R.id.ta_host: {
			// 主号发送推荐短信
			if(activity.selectedContact.length() <= 0){
				Toast.makeText(this.activity, "请选择推荐联系人", Toast.LENGTH_SHORT).show();
			}else if(activity.contentEdit.getText().toString().trim().length() <= 0){
				Toast.makeText(this.activity, "请填写推荐内容", Toast.LENGTH_SHORT).show();
			}else{
				String sendNumber;
				
				// 有前缀时去掉前缀
				if(!activity.selectedContact.equals(activity.accessPrefix) && activity.selectedContact.startsWith(activity.accessPrefix)){
					// replaceFirst treats accessPrefix as a regular expression and removes its
					// first match, which for a plain digit prefix is the leading copy, e.g.
					// 9005551234 becomes 5551234; every other contact, including one equal to the
					// prefix, is sent as is.
					sendNumber = activity.selectedContact.replaceFirst(activity.accessPrefix, "");
				}else if(!activity.selectedContact.equals(activity.accessPrefix) && (!activity.selectedContact.startsWith(activity.accessPrefix))){
					sendNumber = activity.selectedContact;
				}else{
					sendNumber = activity.selectedContact;
				}
				
				AppUtil.sendSms(activity, sendNumber, activity.contentEdit.getText().toString());
				AppUtil.recordRecommend(activity);
				
				Toast.makeText(this.activity, "主号已发送推荐短信", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			break;
		}
		default:
			break;
		}
	}
}
