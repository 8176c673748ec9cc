/*
 * A process-wide initializer. If the backup server URL is still empty, it copies the primary URL
 * into the backup slot; once the backup is set, later starts leave both values alone.
 */
package cq.Cysaren.Dual.Util;

import android.app.Application;

/**
 * 应用启动初始化
 */
public class AppInitializer {

	private static final AppInitializer instance = new AppInitializer();

	public static AppInitializer getInstance() {
		return instance;
	}

	/**
	 * 启动时的服务地址保留为备用地址（AppUtil.switchServer切换到它）
	 */
	public void init(Application app) {
		if (PrefUtil.getString(app, "preference_wct_url2").length() <= 0) {
			PrefUtil.putString(app, "preference_wct_url2", PrefUtil.getString(app, "preference_wct_url"));
		}
	}
}
