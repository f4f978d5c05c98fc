/*
 * Forwards the host activity's lifecycle to the channel SDK through one lazily created instance.
 * onApplicationInit stores a context and builds the log tag, and onCreate initializes
 * MaiySDKManager and keeps the manager. onResume shows the manager's float view for a logged-in
 * user, onStop asks ExtendAdapter for function 105, and onDestroy recycles the manager and clears
 * the context. onCreate must run before onResume, which uses sdkManager.
 */
package com.quicksdk.apiadapter.milu1802;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

public class ActivityAdapter implements IActivityAdapter {
	/**
	 * 渠道标识
	 */
	public static String tag = "";

	/**
	 * sdk管理类
	 */
	private MaiySDKManager sdkManager = null;

	/**
	 * The JVM creates INSTANCE once, on first use of getInstance, without explicit locking.
	 */
	private static class AdapterHolder{
		private static final ActivityAdapter INSTANCE = new ActivityAdapter();
	}

	public static ActivityAdapter getInstance(){
		return AdapterHolder.INSTANCE;
	}

	private static Context context;

	/**
	 * 此方法可用于获取R文件里的各种资源的id
	 * @param idName  R.java 文件里各种资源的 name 属性值
	 * @param idType  各种资源所在的 class 名
	 * @return 资源对应的 id
	 */
	public static int getResId(String idName, String idType){
		// Works from onApplicationInit or onCreate until onDestroy; outside that window context is null.
		return context.getResources().getIdentifier(idName, idType, context.getPackageName());
	}

	/**
	 * 保存上下文并设置日志标签
	 */
	@Override
	public void onApplicationInit(Context context) {
		ActivityAdapter.context = context;
		tag = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
		Log.i(tag, "onApplicationInit");
	}

	/**
	 * 保存创建时传入的 activity
	 */
	private Activity activity;

	@Override
	public void onCreate(Activity activity) {
		Log.i(tag, "onCreate");
		this.activity = activity;
		// Replaces the context from onApplicationInit with the application context, which outlives
		// this activity.
		context = activity.getApplicationContext();
		MaiySDKManager.init(activity);
		sdkManager = MaiySDKManager.getInstance(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		Log.i(tag, "onDestroy");
		MaiySDKManager.getInstance(activity).recycle();
		context = null;
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i(tag, "onNewIntent");
	}

	@Override
	public void onPause(Activity activity) {
		Log.i(tag, "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		Log.i(tag, "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		Log.i(tag, "onResume");
		// The float view is shown on resume only while UserAdapter.isLogin is true.
		if (UserAdapter.isLogin) {
			sdkManager.showFloatView(activity);
		}
	}

	@Override
	public void onStart(Activity activity) {
		Log.i(tag, "onStart");
	}

	@Override
	public void onStop(Activity activity) {
		Log.i(tag, "onStop");
		// Each stop re-queries the user's verified info through function 105, with no callback.
		ExtendAdapter.getInstance().callFunctionWithParams(activity, 105);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(tag, "onActivityResult");
	}

}
