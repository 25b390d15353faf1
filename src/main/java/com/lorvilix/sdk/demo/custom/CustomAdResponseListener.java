/*
 * Fills CustomActivity from the first ad of a successful response. The ad's fields become the
 * title text, the first 420×300 material becomes the image, and the ad is bound to customLayout so
 * that the layout's clicks refer to it. A false statusCode leaves the screen untouched.
 */
package com.lorvilix.sdk.demo.custom;

import android.util.Log;

import com.fw.tzthree.core.FwCustomRequestListener;
import com.fw.tzthree.core.FwDiyAdInfo;
import com.fw.tzthree.core.Material;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class CustomAdResponseListener implements FwCustomRequestListener {	
	final CustomActivity activity;

    CustomAdResponseListener(CustomActivity activity) {
        this.activity = activity;
    }  
	@Override
	public void onResponse(List<FwDiyAdInfo> diyAdInfos, boolean statusCode) {
		// A true status requires at least one ad, since every access uses get(0).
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
			
			activity.titleView.setText("appId : " + diyAdInfos.get(0).getAppId() + "\nappKind : " +diyAdInfos.get(0).getAppKind()+ "\nappName : " +
					           diyAdInfos.get(0).getAppName()+ "\nappSize : " +diyAdInfos.get(0).getAppSize()+ "\nappVersion : " +diyAdInfos.get(0).getAppVersion()
					           + "\nappText : " +diyAdInfos.get(0).getAppText()+ "\nappDescription : " +diyAdInfos.get(0).getDescription()+"\nappIconUrl : " +diyAdInfos.get(0).getIconUrl());		
						
			List<Material> materialList = diyAdInfos.get(0).getMaterialList();			
			for(int i = 0; i < materialList.size();i++){										
				Material material = materialList.get(i);
				Log.e("tag", "width = " + material.getWidth().intValue() + " height = " + material.getHeight().intValue());
				// The wrapper values are unboxed for ==. For materials 640×100, 420×300, 420×300,
				// the first two sizes are logged, the second material is displayed, and the break
				// skips the third.
				if(material.getWidth() == 420 && material.getHeight() == 300)
				{													
					ImageLoader.getInstance().displayImage(
							material.getImageUrl(),activity.imageView);
					break;											
				}				
			}
			activity.customLayout.setDiyAdInfo(diyAdInfos.get(0));
		}
	}

}
