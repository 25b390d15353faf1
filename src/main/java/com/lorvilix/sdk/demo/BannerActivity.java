package com.lorvilix.sdk.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.alnemex.wanhuatonghuahua.R;

public class BannerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        loadBanner();
    }

    /**
     * The SDK is initialised before the load call, and the view with id Banner must be a
     * RelativeLayout or the lookup throws.
     */
    private void loadBanner() {
        com.fw.tzthree.core.FwBannerManager.init(this);

        RelativeLayout rl = findViewById(R.id.Banner);
        // Results arrive only as toasts from the listener, and the listener keeps this activity
        // referenced for as long as the SDK holds it.
        com.fw.tzthree.core.FwBannerManager.loadBannerAD(this, rl,
                new BannerToastListener(this));
    }
}
