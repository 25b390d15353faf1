/*
 * Routes a click on the single-ad layout to showConfirmDialog with the ad's app name and holder,
 * so the holder's executeNext waits for the user's yes.
 */
package com.lorvilix.sdk.demo.custom;

import com.fw.tzthree.core.CustomRelativelayout;
import com.fw.tzthree.core.FwCustomClickResponse;
import com.fw.tzthree.core.FwDiyAdInfo;

class CustomClickListener implements FwCustomClickResponse {
    final CustomActivity activity;

    CustomClickListener(CustomActivity activity) {
        this.activity = activity;
    }   
	@Override
	public void clickResponse(FwDiyAdInfo diyAdInfo, CustomRelativelayout.Holder holder){
		activity.showConfirmDialog(diyAdInfo.getAppName(), holder);
	}

}
