/* Stand-in for the ad SDK: full-screen and splash ads show the first ad of the ad file. */
package com.fw.tzthree.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class FwFSManager {
    private static List<FwDiyAdInfo> ads;

    public static void init(Context context) {
        ads = AdFile.load();
    }

    public static void showFullScreenAd(Activity activity, int slot) {
        if (!ads.isEmpty()) {
            fullScreen(activity).show();
        }
    }

    /** Shows the ad over the activity for ms milliseconds. */
    public static void loadAdSplashStyle(Activity activity, int slot, final FwSplashAdListener listener,
            long ms) {
        if (ads.isEmpty()) {
            listener.onSplashLoadFailed();
            return;
        }
        final Dialog dialog = fullScreen(activity);
        dialog.show();
        listener.onSplashPresent();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                listener.onSplashDismiss();
            }
        }, ms);
    }

    private static Dialog fullScreen(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(AdFile.view(activity, ads.get(0)));
        return dialog;
    }
}
