/*
 * Runs on the handler's thread. Message 0 creates and shows a loading dialog and stores it in the
 * activity, where the description runnables later dismiss and clear it. Other message codes do
 * nothing.
 */
package Cysaren.Dual.Activity;

import android.os.Handler;
import android.os.Message;

import cq.Cysaren.Dual.Ext.LoadingDialog;

/**
 *	Description  :更新handler
 */
class UpdateHandler extends Handler {

	final UpdateActivity activity;	
	UpdateHandler(UpdateActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		
		try {
			
			switch (message.what) {
			case 0:
				
				try {
					
					activity.loadingDialog = new LoadingDialog(activity.context);
					activity.loadingDialog.show();
					
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				break;
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
