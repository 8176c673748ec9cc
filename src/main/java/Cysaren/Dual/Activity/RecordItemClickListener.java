package Cysaren.Dual.Activity;

import android.app.AlertDialog;
import android.view.View;

import cq.Cysaren.Dual.Util.AppNameUtils;

final class RecordItemClickListener implements 
View.OnClickListener{
	final RecordListAdapter adapter;
	private final String numberStr;

    RecordItemClickListener(RecordListAdapter recordListAdapter, String number) {
        this.adapter = recordListAdapter;
        this.numberStr = number;
    }

	@Override
	public final void onClick(View view) {
        // The access number gets a single confirm dialog, and every other number gets a three-item
        // menu.
        if(this.numberStr.equals(adapter.activity.accessNumber)){
        	// These dialogs use RecordActivity.dialogContext, not the adapter's activity.
        	AlertDialog.Builder builder = RecordActivity.createAlertBuilder(RecordActivity.dialogContext, this.numberStr, "服务号拨打");
        	builder.setPositiveButton("拨打", new DialNumberListener(this,this.numberStr));
        	builder.setNegativeButton("取消", new CancelDialogListener(this));
	    	builder.create().show();
        }else{
        	// Item order matters, because the click listener receives the index of the chosen
        	// entry.
        	String[] arrayOfString = new String[]{"主号拨打",AppNameUtils.getAppName()+"拨打","取消"};			
        	AlertDialog.Builder builder = RecordActivity.createAlertBuilder(RecordActivity.dialogContext, this.numberStr, "");
        	builder.setItems(arrayOfString, new NumberDialogClickListener(this,this.numberStr));
        	builder.create().show();
        }
	}
}
