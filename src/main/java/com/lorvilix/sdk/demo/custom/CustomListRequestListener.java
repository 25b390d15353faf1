/*
 * On a successful response, wraps the activity's label list and the ads in a new CustomListAdapter
 * and installs it on listView; a false status leaves listView as it was.
 */
package com.lorvilix.sdk.demo.custom;

import com.fw.tzthree.core.FwCustomRequestListener;
import com.fw.tzthree.core.FwDiyAdInfo;
import com.fw.tzthree.core.Material;

import java.util.List;

class CustomListRequestListener implements FwCustomRequestListener  {
	final CustomListActivity activity;
    CustomListRequestListener(CustomListActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onResponse(List<FwDiyAdInfo> diyAdInfos, boolean statusCode) {
		if(statusCode == true){
			diyAdInfos.get(0).getAppId();
			diyAdInfos.get(0).getAppKind();
			diyAdInfos.get(0).getAppName();
			diyAdInfos.get(0).getAppSize();
			diyAdInfos.get(0).getAppVersion();
			diyAdInfos.get(0).getAppText();
			diyAdInfos.get(0).getDescription();
			diyAdInfos.get(0).getIconUrl();
			diyAdInfos.get(0).getMaterialList();
			// The first ad must carry at least one material, or get(0) throws before the adapter
			// is built.
			Material material = diyAdInfos.get(0).getMaterialList().get(0);
			material.getWidth();
			material.getHeight();
			material.getImageUrl();	
			
			activity.adapter = new CustomListAdapter(activity, activity.items, diyAdInfos);
			activity.listView.setAdapter(activity.adapter);

		}
	}

}
