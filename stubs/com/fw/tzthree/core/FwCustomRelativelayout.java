/* Stand-in for the ad SDK: a tap on it, once it has its ad and its response, goes to the response. */
package com.fw.tzthree.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FwCustomRelativelayout extends CustomRelativelayout implements View.OnClickListener {
    private FwDiyAdInfo ad;
    private FwCustomClickResponse response;

    public FwCustomRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setDiyAdInfo(FwDiyAdInfo ad) {
        this.ad = ad;
    }

    public void setCustomClickResponse(FwCustomClickResponse response) {
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        if (ad != null && response != null) {
            response.clickResponse(ad, new Holder(ad));
        }
    }
}
