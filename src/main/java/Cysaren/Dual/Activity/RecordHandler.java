/*
 * Main-thread handler for the record screen: every message first closes the progress indicator,
 * and only what 1 then reloads the list; exceptions from either step are printed and swallowed.
 */
package Cysaren.Dual.Activity;

import android.os.Handler;
import android.os.Message;

/**
 * 页面消息处理器
 */
final class RecordHandler extends Handler {
    final RecordActivity activity;
    
    RecordHandler(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		try {
			// 关闭进度条
			activity.dismissProgress();
			
			switch (msg.what) {
			case 1:{
				// 加载数据
				activity.refreshList();
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
