/*
 * List screen with seven placeholder rows, one of which is replaced by an ad. onCreate sets up
 * ImageLoader and FwCustomManager, fills listView and items, then requests ads;
 * CustomListRequestListener builds the adapter from items and the ads.
 */
package com.lorvilix.sdk.demo.custom;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.fw.tzthree.core.FwCustomManager;
import com.alnemex.wanhuatonghuahua.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class CustomListActivity extends Activity {
	
	
	ListView listView;
	CustomListAdapter adapter;
	List<String> items;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_list);
		
		//初始化图片加载框架
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		
		//初始化自渲染广告		
		FwCustomManager.init(this);
		
		listView = this.findViewById(R.id.list);
		items = new ArrayList<String>();
		// Seven rows give positions 0 to 6, so the adapter's ad row at position 3 exists.
		for(int i=0; i < 7; i++) {
			items.add("a");
		}
		//获取广告信息
		FwCustomManager.getAdList(this, new CustomListRequestListener(this));
	}

}
