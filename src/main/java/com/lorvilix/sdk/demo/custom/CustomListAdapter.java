/*
 * Adapter for a list whose row count comes from the label list and whose row at position 3 is an
 * ad bound to the first FwDiyAdInfo. It declares two view types so that the list recycles the ad
 * row separately from the plain rows. A row is inflated, and for the ad row filled in, only when
 * no recycled view is passed in. Ad images load through ImageLoader with the shared display
 * options.
 */
package com.lorvilix.sdk.demo.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fw.tzthree.core.FwCustomRelativelayout;
import com.fw.tzthree.core.FwDiyAdInfo;
import com.fw.tzthree.core.Material;
import com.alnemex.wanhuatonghuahua.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CustomListAdapter extends BaseAdapter {
	private Context context;
	
	private List<String> labels;
	private List<FwDiyAdInfo> adInfos;
	private DisplayImageOptions displayOptions;			
	public CustomListAdapter(Context context,List<String> items, List<FwDiyAdInfo> adInfos) {
		this.context = context;
		this.labels = items;
		this.adInfos = adInfos;
		// Every loading state shows ic_clear; images are cached in memory and on disk and decoded
		// as RGB_565.
		displayOptions = new DisplayImageOptions.Builder() 
				.showImageOnLoading(R.drawable.ic_clear) 
				.showImageForEmptyUri(R.drawable.ic_clear) 
				.showImageOnFail(R.drawable.ic_clear) 
				.cacheInMemory(true) 
				.cacheOnDisk(true) 
				.considerExifParams(true) 
				.bitmapConfig(Bitmap.Config.RGB_565) 
				.build();
	}

	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		return labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 marks the ad row; with seven labels, positions 0–2 and 4–6 are type 0.
		return position == 3 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A view is built only when convertView is null. A recycled view is returned unchanged, as
		// the list recycles each row only for rows of its own view type.
		if(v == null) {
			// The ad row needs at least one entry in adInfos.
			if(position == 3) {
				v = LayoutInflater.from(context).inflate(R.layout.activity_custom_item, null);
				//获取自渲染SDK载体View，并传入如下参数
				FwCustomRelativelayout ag1 = v.findViewById(R.id.ag1);
				TextView titleView = v.findViewById(R.id.ag1_title);
				ImageView imageView = v.findViewById(R.id.ag1_image);
				Button btn = v.findViewById(R.id.ag1_btn);
				titleView.setText(adInfos.get(0).getAppText());
				// There is no break, so every 420×300 material is requested into the same
				// imageView in list order.
				for(int i = 0; i < adInfos.get(0).getMaterialList().size();i++){														
					Material material = adInfos.get(0).getMaterialList().get(i);
	
					if(material.getWidth() == 420 && material.getHeight() == 300)
					{													
						ImageLoader.getInstance().displayImage(
								material.getImageUrl(),imageView,displayOptions);									
																				
					}
						
				}		
				//注册点击事件监听
				ag1.setCustomClickResponse(new ExecuteNextClickListener(this));
				//传入广告对象
				ag1.setDiyAdInfo(adInfos.get(0));
			}else {
				v = LayoutInflater.from(context).inflate(R.layout.activity_custom_item_ad, null);
			}
		}
		return v;
	}
	
}
