/*
 * Rebroadcasts each incoming SMS as an app-defined action carrying "Number" and "Content", which
 * RecordDetailActivity registers for while it is open. Empty or missing message arrays are
 * ignored.
 */
package Cysaren.Dual.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * 系统收到短信时，将发信号码及各段合并的内容转发为本应用的广播，由打开的会话页显示
 */
public class IncomingSmsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (parts == null || parts.length <= 0) {
			return;
		}
		StringBuilder content = new StringBuilder();
		// A long message arrives as several parts; appending their bodies in array order rebuilds
		// the full text, and the sender is taken from the first part.
		for (SmsMessage part : parts) {
			content.append(part.getMessageBody());
		}
		Intent forward = new Intent("android.Mybroadcast.SMS_RECEIVED");
		forward.putExtra("Number", parts[0].getOriginatingAddress());
		forward.putExtra("Content", content.toString());
		context.sendBroadcast(forward);
	}
}
