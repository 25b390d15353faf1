/*
 * Reports the outcome of a banner ad load with a short toast shown through the activity's
 * application context, with one message for success and one for failure.
 */
package com.lorvilix.sdk.demo;

import android.widget.Toast;

import com.fw.tzthree.core.FwBannerListener;

/*
 * Banner 加载回调接口监听器
 */
class BannerToastListener implements FwBannerListener {
    final BannerActivity activity;

    BannerToastListener(BannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    	Toast.makeText(activity.getApplicationContext(),
                "\u00a0banner广告加载成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure() {
    	Toast.makeText(activity.getApplicationContext(),
                "\u00a0banner广告加载失败", Toast.LENGTH_SHORT).show();
    }
}
