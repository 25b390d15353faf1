/*
 * Click response for the list's ad row: it continues the ad action straight away by calling
 * executeNext on the holder, without the confirmation step used on the single-ad screen.
 */
package com.lorvilix.sdk.demo.custom;

import com.fw.tzthree.core.CustomRelativelayout;
import com.fw.tzthree.core.FwCustomClickResponse;
import com.fw.tzthree.core.FwDiyAdInfo;

class ExecuteNextClickListener implements FwCustomClickResponse {
	
	final CustomListAdapter adapter;

    ExecuteNextClickListener(CustomListAdapter adapter) {
        this.adapter = adapter;
    }

	@Override
	public void clickResponse(FwDiyAdInfo diyAdInfo, CustomRelativelayout.Holder holder) {
		holder.executeNext();
	}

}
