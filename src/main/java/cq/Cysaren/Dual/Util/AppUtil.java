/*
 * Static helpers used across the app for normalizing phone numbers, formatting for display,
 * sending SMS, dialing, deleting records and choosing a server URL. Record carries numbers as
 * strings. toLong turns them into long values and returns 0 for anything unparsable, and
 * recordComparator orders records by that value. Server addresses live in two preferences:
 * getServerUrl reads the primary with the backup as fallback, and switchServer swaps the two.
 */
package cq.Cysaren.Dual.Util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.UUID;

import Cysaren.Dual.Activity.BaseApplication;
import cq.Cysaren.Dual.Bean.Record;
import cq.Cysaren.Dual.Data.NetSmsHelper;

/**
 * 工具方法：号码处理、格式化、短信、通话、记录存取及服务地址
 */
public class AppUtil {

	public static final Uri SMS_URI = Uri.parse("content://sms");

	/** 按时间先后排序 */
	public static final Comparator<Record> recordComparator = new Comparator<Record>() {
		@Override
		public int compare(Record a, Record b) {
			// An empty or unparsable createTime counts as 0, so such records sort before every
			// record that has a time.
			return Long.compare(toLong(a.createTime), toLong(b.createTime));
		}
	};

	static long toLong(String s) {
		try {
			// A null input also lands in the catch and gives 0.
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 去掉号码中的分隔符及国家码（+86、0086）
	 */
	public static String normalize(String number) {
		// Spaces, hyphens and brackets are removed first so the country prefix is found at the
		// very start; for example "+86 10-1234 5678" becomes "1012345678".
		String ret = number.replaceAll("[\\s\\-()]", "");
		if (ret.startsWith("+86")) {
			ret = ret.substring(3);
		} else if (ret.startsWith("0086")) {
			ret = ret.substring(4);
		}
		return ret;
	}

	/**
	 * 号码是否为接入号加被叫号码
	 */
	public static boolean isPrefixed(String accessNo, String number) {
		if (accessNo == null || accessNo.length() <= 0 || number == null) {
			return false;
		}
		String n = normalize(number);
		// Example with access number "12345": "12345-6789" gives true, while "12345" alone gives
		// false because nothing follows the prefix.
		return n.length() > accessNo.length() && n.startsWith(accessNo);
	}

	/**
	 * 接入号之后的被叫号码
	 */
	public static String extractSuffix(String accessNo, String number) {
		// Call this only after isPrefixed returns true. Otherwise the normalized number can be
		// shorter than accessNo and substring throws.
		return normalize(number).substring(accessNo.length());
	}

	/**
	 * 接入号对应的区域编码（登录时服务返回）
	 */
	public static String getOperatorCode(String accessNo) {
		Context context = BaseApplication.getInstance();
		// The saved area code is returned only for the access number stored under dual_access_no.
		// Any other number, or an empty one, gives an empty string.
		if (accessNo != null && accessNo.length() > 0 && accessNo.equals(PrefUtil.getString(context, "dual_access_no"))) {
			return PrefUtil.getString(context, "dual_area_code");
		}
		return "";
	}

	public static String getTel(String accessNo) {
		return accessNo == null ? "" : accessNo.trim();
	}

	public static String getServerUrl(Context context) {
		String url = PrefUtil.getString(context, "preference_wct_url");
		return url.length() > 0 ? url : PrefUtil.getString(context, "preference_wct_url2");
	}

	/**
	 * 切换到备用服务地址，原地址成为备用
	 */
	public static void switchServer(Context context) {
		String second = PrefUtil.getString(context, "preference_wct_url2");
		// When no backup is set nothing changes, so the primary URL is never replaced by an empty
		// string.
		if (second.length() > 0) {
			PrefUtil.putString(context, "preference_wct_url2", PrefUtil.getString(context, "preference_wct_url"));
			PrefUtil.putString(context, "preference_wct_url", second);
		}
	}

	/**
	 * @return -1无网络 0WIFI 1移动网络
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A missing network, or one not yet connected, counts as none. Every type other than WIFI
		// returns 1, not only mobile.
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getDeviceInfo(Context context) {
		return Build.MANUFACTURER + " " + Build.MODEL + ";Android " + Build.VERSION.RELEASE;
	}

	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}

	public static String getMessageId(Context context) {
		return PrefUtil.getString(context, "telno") + System.currentTimeMillis();
	}

	public static String currentTimestamp() {
		return String.valueOf(System.currentTimeMillis());
	}

	public static String formatTime(String time) {
		long ms = toLong(time);
		// Input that is not positive, or cannot be parsed, is returned unchanged, so text that is
		// already formatted passes through.
		return ms <= 0 ? time : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
	}

	/**
	 * 秒数显示为“m分s秒”，空或非数字时为空
	 */
	public static String formatDuration(String seconds) {
		if (seconds == null || !seconds.trim().matches("\\d+")) {
			return "";
		}
		long s = Long.parseLong(seconds.trim());
		// Examples: "125" gives "2分5秒", "45" gives "45秒" and "60" gives "1分0秒".
		return (s >= 60 ? (s / 60) + "分" : "") + (s % 60) + "秒";
	}

	/**
	 * 通话记录内容（通话秒数）显示为通话时长
	 */
	public static String formatCallContent(String content) {
		// Content that is zero, negative or unparsable is shown as not connected.
		return toLong(content) > 0 ? "通话" + formatDuration(content) : "未接通";
	}

	/**
	 * 拼音首字母，非字母为“#”
	 */
	public static String getFirstLetter(String pinyin) {
		if (pinyin != null && pinyin.length() > 0) {
			// Example: "zhang" gives "Z". An empty value, or a name starting with a digit or
			// symbol, gives "#", the last entry of the letter index bar.
			char c = Character.toUpperCase(pinyin.charAt(0));
			if (c >= 'A' && c <= 'Z') {
				return String.valueOf(c);
			}
		}
		return "#";
	}

	public static boolean isNoPhoto(String photoPath) {
		return photoPath == null || photoPath.length() <= 0;
	}

	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void callPhone(Context context, String number) {
		// ACTION_CALL dials at once, without a confirmation screen, and needs the CALL_PHONE
		// permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		// NEW_TASK allows a context that is not an activity to start the call.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 发送短信，发送及送达结果以SENT_SMS_ACTION、DELIVERED_SMS_ACTION广播通知
	 */
	public static boolean sendSms(Context context, String address, String text) {
		try {
			if (address == null || address.length() <= 0) {
				return false;
			}
			// The sent and delivered intents share request code 0 but have different actions, so
			// they remain separate PendingIntents.
			PendingIntent sent = PendingIntent.getBroadcast(context, 0, new Intent("SENT_SMS_ACTION"), PendingIntent.FLAG_IMMUTABLE);
			PendingIntent delivered = PendingIntent.getBroadcast(context, 0, new Intent("DELIVERED_SMS_ACTION"), PendingIntent.FLAG_IMMUTABLE);
			SmsManager smsManager = SmsManager.getDefault();
			// Long text is split into parts, and each part reports through the same two intents.
			// True means every part was handed to SmsManager, not that any part arrived.
			for (String part : smsManager.divideMessage(text)) {
				smsManager.sendTextMessage(address, null, part, sent, delivered);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 记下一次推荐
	 */
	public static void recordRecommend(Context context) {
		PrefUtil.putInt(context, "recommendCount", PrefUtil.getInt(context, "recommendCount") + 1);
	}

	/**
	 * 发出的短信存入系统短信库
	 */
	public static void saveRecord(Context context, Record record) {
		ContentValues values = new ContentValues();
		values.put("address", record.number);
		values.put("body", record.content);
		values.put("date", toLong(record.createTime));
		// Only smsType "2" is stored as sent (2), and anything else as received (1). In the same
		// way, only read "0" is stored as unread.
		values.put("type", record.smsType.equals("2") ? 2 : 1);
		values.put("read", record.read.equals("0") ? 0 : 1);
		Uri uri = context.getContentResolver().insert(SMS_URI, values);
		if (uri != null) {
			// On success the record takes the new row id from the returned URI, so deleteSms can
			// remove it later.
			record.id = uri.getLastPathSegment();
		}
	}

	public static boolean deleteSms(Context context, String id) {
		return context.getContentResolver().delete(SMS_URI, "_id=?", new String[] { id }) > 0;
	}

	public static boolean deleteRecord(Context context, String id) {
		// Deletes from the system call log, not from the SMS store.
		return context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_id=?", new String[] { id }) > 0;
	}

	/**
	 * 删除该号码的网络短信
	 */
	public static boolean removeLocalRecord(Context context, String number) {
		try {
			// Returns true even when no row matched, and false only when the database call threw.
			NetSmsHelper.getInstance(context).getWritableDatabase().delete(NetSmsHelper.TABLE, "number=?", new String[] { number });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 删除该号码的系统短信及通话记录
	 */
	public static boolean removeSystemRecord(Context context, String number) {
		try {
			// Matches the number exactly as given, so a copy of the same number stored in another
			// format is kept.
			context.getContentResolver().delete(SMS_URI, "address=?", new String[] { number });
			context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "number=?", new String[] { number });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
