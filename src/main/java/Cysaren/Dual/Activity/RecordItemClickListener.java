/*
 * Click handler for a record row's leftLayout that opens a dialog about the row's number, built on
 * the static RecordActivity.dialogContext. The access number itself gets a confirm dialog whose
 * dial button is a DialNumberListener. Any other number gets a three-item list (main number,
 * app-name dialing, cancel), and NumberDialogClickListener handles the choice with the same
 * number.
 */
package Cysaren.Dual.Activity;

import android.app.AlertDialog;
import android.view.View;

import cq.Cysaren.Dual.Util.AppNameUtils;

final class RecordItemClickListener implements 
View.OnClickListener{
	final RecordListAdapter adapter;
	private final String number;

    RecordItemClickListener(RecordListAdapter recordListAdapter, String number) {
        this.adapter = recordListAdapter;
        this.number = number;
    }

	@Override
	public final void onClick(View view) {
        if(this.number.equals(adapter.activity.accessNumber)){
        	AlertDialog.Builder builder = RecordActivity.createAlertBuilder(RecordActivity.dialogContext, this.number, "服务号拨打");
        	builder.setPositiveButton("拨打", new DialNumberListener(this,this.number));
        	builder.setNegativeButton("取消", new CancelDialogListener(this));
	    	builder.create().show();
        }else{
        	String[] items = new String[]{"主号拨打",AppNameUtils.getAppName()+"拨打","取消"};			
        	AlertDialog.Builder builder = RecordActivity.createAlertBuilder(RecordActivity.dialogContext, this.number, "");
        	builder.setItems(items, new NumberDialogClickListener(this,this.number));
        	builder.create().show();
        }
	}
}
