/*
 * Shows one self-rendered ad. onCreate sets up ImageLoader and the views, then asks
 * FwCustomManager for ads, and CustomAdResponseListener fills titleView, imageView and
 * customLayout when they arrive. Clicks on customLayout reach CustomClickListener, which asks for
 * confirmation through showConfirmDialog before the ad action continues.
 */
package com.lorvilix.sdk.demo.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.fw.tzthree.core.CustomRelativelayout;
import com.fw.tzthree.core.FwCustomManager;
import com.fw.tzthree.core.FwCustomRelativelayout;
import com.alnemex.wanhuatonghuahua.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CustomActivity extends Activity {
	
	FwCustomRelativelayout customLayout;
	TextView titleView;
	ImageView imageView;
    private Handler handler = new CustomActivityHandler(this);
	
    /**
     * The dialog cannot be cancelled, so it closes only through the yes button (executeNext on
     * this holder) or the no button (a plain cancel).
     */
    final void showConfirmDialog(String message, final CustomRelativelayout.Holder holder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("想要继续对" + message + "执行操作么?")
               .setCancelable(false)
               .setPositiveButton("是的", new ExecuteNextDialogListener(this, holder))
               .setNegativeButton("不是", new CancelDialogListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom);
		//图片加载框架的初始化配置
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The views are looked up before the request so that the response listener can write into
        // them.
        customLayout = this.findViewById(R.id.customag);
		titleView = this.findViewById(R.id.ag1_title_a);
		imageView = this.findViewById(R.id.ag1_image_a);
		
		FwCustomManager.init(this);
		//获取广告
		FwCustomManager.getAdList(this, new CustomAdResponseListener(this));
		
		customLayout.setCustomClickResponse(new CustomClickListener(this));
	}

}
