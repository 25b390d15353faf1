/*
 * Receives the interstitial load result passed to FwInterstitialManager.show and shows a short
 * toast for success or failure, using the application context of the MainActivity it holds.
 */
package com.lorvilix.sdk.demo;

import android.widget.Toast;

import com.fw.tzthree.core.FwInterstitialListener;

/*
 * 插屏广告加载回调接口监听器
 */
class InterstitialToastListener implements FwInterstitialListener {
	final MainActivity activity;

	InterstitialToastListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity.getApplicationContext(), "插屏广告加载成功",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity.getApplicationContext(), "插屏广告加载失败",
				Toast.LENGTH_SHORT).show();
	}
}
