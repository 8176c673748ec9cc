/*
 * Runs loading-state messages on the detail screen's thread. What 0 shows a LoadingDialog using
 * msg.obj as text, 1 closes it and swaps in the loaded records, and -1 reports a failed password
 * query and closes it. The shared loadingDialog field is set to null after each dismissal.
 */
package Cysaren.Dual.Activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import cq.Cysaren.Dual.Ext.LoadingDialog;

final class RecordDetailHandler
	extends Handler
{
	final RecordDetailActivity outer;
	
	RecordDetailHandler(RecordDetailActivity activity)
	{
		outer = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		try
		{
			switch (msg.what)
			{
			case -1:
				try
				{
					outer.showToast("查询密码失败！");
					
					if (outer.loadingDialog != null)
					{
						outer.loadingDialog.dismiss();
						outer.loadingDialog = null;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				break;
			case 1:
				// The null check lets a 1 arrive with no dialog open.
				if (outer.loadingDialog != null)
				{
					outer.loadingDialog.dismiss();
					outer.loadingDialog = null;
				}
				// A copy is used, so later edits to recordList leave loadedRecords unchanged.
				outer.recordList = ((ArrayList) outer.loadedRecords.clone());
				outer.refreshRecords();
				break;
			case 0:
				try
				{
					// Only one dialog shows at a time, so a second 0 while one is open is ignored.
					// Message 0 needs a non-null msg.obj.
					if (outer.loadingDialog == null)
					{
						outer.loadingDialog = new LoadingDialog(outer, msg.obj.toString());
						outer.loadingDialog.show();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
