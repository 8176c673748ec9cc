/*
 * Builds the getvid command from the telno and UuId values saved in preferences, read through the
 * application instance. A missing value is sent as an empty string.
 */
package cq.Cysaren.Dual.net.api.client;

import android.content.Context;

import Cysaren.Dual.Activity.BaseApplication;
import cq.Cysaren.Dual.Util.PrefUtil;
import cq.Cysaren.Dual.data.net.protocol.HttpClient;

/**
 * 重新获取副号请求，取已验证的主号及UuId
 */
public class RequestParams {

	public String build() {
		Context context = BaseApplication.getInstance();
		return HttpClient.encode("cmd", "getvid", "telno", PrefUtil.getString(context, "telno"), "uuid",
				PrefUtil.getString(context, "UuId"));
	}
}
