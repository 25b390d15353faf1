/* Stand-in for the ad SDK: the interstitial shows the first ad of the ad file in a plain dialog. */
package com.fw.tzthree.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

public class FwInterstitialManager {
    private static List<FwDiyAdInfo> ads;

    public static void init(Context context) {
        ads = AdFile.load();
    }

    public static void show(Activity activity, FwInterstitialListener listener) {
        if (ads.isEmpty()) {
            listener.onFailure();
            return;
        }
        new AlertDialog.Builder(activity).setView(AdFile.view(activity, ads.get(0))).show();
        listener.onSuccess();
    }
}
