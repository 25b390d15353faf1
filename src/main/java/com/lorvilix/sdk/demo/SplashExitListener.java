/*
 * Handles splash callbacks for slot 288 the same way as its 289 counterpart. Dismissal and load
 * failure both start MainActivity and finish SplashActivity, which is the only exit because back
 * is blocked; presentation is only logged.
 */
package com.lorvilix.sdk.demo;

import android.content.Intent;
import android.util.Log;

import com.fw.tzthree.core.FwSplashAdListener;

/*
 * 开屏广告加载状态监听接口
 */
class SplashExitListener implements FwSplashAdListener {
	final SplashActivity activity;

	SplashExitListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSplashDismiss() {
		Log.d("tag", "onSplashDismiss()");
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}

	@Override
	public void onSplashLoadFailed() {
		Log.d("tag", "onSplashLoadFailed()");
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}

	@Override
	public void onSplashPresent() {
		Log.d("tag", "onSplashPresent()");

	}

}
