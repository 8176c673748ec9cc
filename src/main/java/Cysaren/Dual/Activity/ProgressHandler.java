/*
 * Main-thread handler that advances the add-contacts progress dialog for messages with what 111,
 * carrying the item index in arg1 and the total in arg2; other messages are ignored.
 */
package Cysaren.Dual.Activity;

import android.os.Handler;
import android.os.Message;

/**
 * 进度消息处理器
 */
final class ProgressHandler extends Handler {
	final AddGroupCntActivity activity;
	
	ProgressHandler(AddGroupCntActivity addGroupCntActivity) {
		this.activity = addGroupCntActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
			case 111:{
				try {
					int num = msg.arg1;
					int total = msg.arg2;
					if(!activity.isFinishing()){
						// The expression reduces to num+1 up to float rounding, truncated by the
						// cast, e.g. num 4 and total 10 give 5; with total 0 the result is NaN and
						// the cast yields 0.
						activity.addProgressDialog.setProgress((int) ((float) (num+1)/(float)total * total));
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 提示添加进度
				break;
			}
			default:
				break;
		}
	}
}
