/* Stand-in for the ad SDK: self-rendered ads are the ads of the ad file. */
package com.fw.tzthree.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class FwCustomManager {
    private static List<FwDiyAdInfo> ads;

    public static void init(Context context) {
        ads = AdFile.load();
    }

    /** Answers on the main thread after this call returns. */
    public static void getAdList(Context context, final FwCustomRequestListener listener) {
        final List<FwDiyAdInfo> answer = ads;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(answer, !answer.isEmpty());
            }
        });
    }
}
