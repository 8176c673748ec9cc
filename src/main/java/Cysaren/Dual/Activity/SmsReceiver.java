/*
 * Receives SMS broadcasts for the detail screen. Send and delivery results become toasts. A
 * message from the custom SMS_RECEIVED action is added to recordList as an incoming record and
 * redrawn. Unlike a message sent from DetailClickListener, it is not passed to AppUtil.saveRecord.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cq.Cysaren.Dual.Bean.Record;
import cq.Cysaren.Dual.Util.AppUtil;

final class SmsReceiver
	extends BroadcastReceiver
{
	final RecordDetailActivity outer;
	
	SmsReceiver(RecordDetailActivity activity)
	{
		outer = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		try
		{
			if (intent.getAction().equals("SENT_SMS_ACTION")) switch (getResultCode())
			{
			// RESULT_OK is a successful send; any other code reports failure.
			case Activity.RESULT_OK:
				Toast.makeText(context, "短信发送成功", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(context, "发送失败", Toast.LENGTH_LONG).show();
			}
			else if (intent.getAction().equals("DELIVERED_SMS_ACTION"))
				Toast.makeText(context, "对方接收成功", Toast.LENGTH_SHORT).show();
			else if (intent.getAction().equals("android.Mybroadcast.SMS_RECEIVED"))
			{
				// If the broadcast has no extras, getExtras returns null and the resulting
				// exception is printed.
				String number = intent.getExtras().getString("Number");
				String content = intent.getExtras().getString("Content");
				
				Record smsRecord = new Record();
				// Incoming records use smsType "1", where sent ones use "2", and no ownNumber is
				// set.
				smsRecord.smsType = "1";
				smsRecord.format = "1";
				smsRecord.number = number;
				smsRecord.content = content;
				smsRecord.read = "0";
				smsRecord.show = "1";
				smsRecord.createTime = AppUtil.currentTimestamp();
				
				outer.recordList.add(smsRecord);
				outer.refreshRecords();
			}
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
