/* Stand-in for the ad SDK: the banner is a plain view of the first ad of the ad file. */
package com.fw.tzthree.core;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import java.util.List;

public class FwBannerManager {
    private static List<FwDiyAdInfo> ads;

    public static void init(Context context) {
        ads = AdFile.load();
    }

    public static void loadBannerAD(Activity activity, RelativeLayout layout, FwBannerListener listener) {
        if (ads.isEmpty()) {
            listener.onFailure();
            return;
        }
        layout.addView(AdFile.view(activity, ads.get(0)));
        listener.onSuccess();
    }
}
