/*
 * Application class that keeps a static reference to itself and a list of registered activities,
 * and at startup stores the request URL preference and runs AppInitializer. getInstance returns
 * null until onCreate has run.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import cq.Cysaren.Dual.Util.AppInitializer;
import cq.Cysaren.Dual.Util.PrefUtil;

/**
 * App基类，注册activity等方法在此
 */
public class BaseApplication extends Application {

	/** Application Instance */
	private static BaseApplication instance = null;
	/** Activity列表 */
	private List activities = new ArrayList();
	public boolean active = true;

	/**
	 * 返回Application Instance
	 * @return instance
	 */
	public static BaseApplication getInstance() {
		return instance;
	}

	/**
	 * 注册Activity
	 * @param activity
	 */
	public final void registerActivity(Activity activity) {
		// Duplicates are allowed; a single remove takes out only one occurrence.
		activities.add(activity);
	}

	/**
	 * 逐个对Activity进行退出（销毁）
	 * @param activity
	 */
	public final void unregisterActivity(Activity activity) {
		if (activity != null) {
			try {
				activities.remove(activity);
				// finish is called even when the activity was not in the list.
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Application#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		// Set before the rest of startup, so getInstance returns this application from this point
		// on.
		instance = this;

		// wct request url
		PrefUtil.putString(this, "preference_wct_url", "http://203.0.113.1:18008/Mbb/MsgIo/MsgLogic");

		AppInitializer.getInstance().init(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
