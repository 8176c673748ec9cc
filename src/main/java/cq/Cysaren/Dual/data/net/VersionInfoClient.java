/*
 * Posts cmd=version to the server URL from AppUtil, with a caller-chosen timeout for both connect
 * and read. It returns the trimmed reply, which is "" when the request fails.
 */
package cq.Cysaren.Dual.data.net;

import Cysaren.Dual.Activity.BaseApplication;
import cq.Cysaren.Dual.Util.AppUtil;
import cq.Cysaren.Dual.data.net.protocol.HttpClient;

/**
 * 查询服务上的最新版本
 */
public class VersionInfoClient {

	/**
	 * @return "升级强度;版本号"，失败时为空串
	 */
	public static String fetchVersionInfo(int timeout) {
		String url = AppUtil.getServerUrl(BaseApplication.getInstance());
		return HttpClient.request(url, HttpClient.encode("cmd", "version"), timeout).trim();
	}
}
