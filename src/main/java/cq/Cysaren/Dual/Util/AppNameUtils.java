/*
 * Supplies the app name from string resources, a fixed label for the secondary number, and a share
 * message built from these and a phone number.
 */
package cq.Cysaren.Dual.Util;

import Cysaren.Dual.Activity.BaseApplication;
import Cysaren.Dual.Activity.R;

/**
 * 应用及副号名称
 */
public class AppNameUtils {

	public static String getAppName() {
		return BaseApplication.getInstance().getString(R.string.app_name);
	}

	public static String getName() {
		return "副号";
	}

	public static String getShareText(String tel) {
		return "我在用" + getAppName() + "，一部手机两个号码。推荐你也试试，详询" + tel;
	}
}
