/* Stand-in for the ad SDK: the carrier of a self-rendered ad and the ad action it holds. */
package com.fw.tzthree.core;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

public class CustomRelativelayout extends RelativeLayout {
    public CustomRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The action of a tapped ad, carried out by executeNext. */
    public static class Holder {
        private final FwDiyAdInfo ad;

        Holder(FwDiyAdInfo ad) {
            this.ad = ad;
        }

        public void executeNext() {
            Log.i("FwCustom", "opens the app of the ad " + ad.getAppName());
        }
    }
}
