/*
 * Menu screen of the demo. onCreate registers this activity as the click listener of eight
 * buttons, and onClick switches on the clicked view's id to either an SDK manager call or another
 * activity. The interstitial, full-screen and shortcut actions each initialize their manager with
 * this activity right before using it. The banner, wall, custom and custom-list buttons open their
 * own screens. The splash button replaces this screen, and SplashActivity's listeners start
 * MainActivity again when the splash ends.
 */
package com.lorvilix.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.lorvilix.sdk.demo.custom.CustomActivity;
import com.lorvilix.sdk.demo.custom.CustomListActivity;
import com.fw.tzthree.activity.FwWallAdListActivity;
import com.fw.tzthree.core.FwBoxManager;
import com.fw.tzthree.core.FwInterstitialManager;
import com.alnemex.wanhuatonghuahua.R;

public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		 int resId = v.getId();  
		 switch (resId) {  
		 case R.id.interLoad:  	  
	         
				FwInterstitialManager.init(this);
		        FwInterstitialManager.show(MainActivity.this,
		                new InterstitialToastListener(MainActivity.this));
	         
			 break;
		case R.id.banner: 
	          			
			Intent intents = new Intent(MainActivity.this, BannerActivity.class);
	       this.startActivity(intents);
	       break;
		
		case R.id.wall: 
			Intent intent = new Intent(MainActivity.this, FwWallAdListActivity.class);
	        this.startActivity(intent);
			break;
         case R.id.splash:
        	com.fw.tzthree.core.FwFSManager.init(this);
        	// 288 is the same slot number that SplashActivity uses when useFallbackSlot is false.
        	com.fw.tzthree.core.FwFSManager.showFullScreenAd(this, 288);
        	 break;
		 
		 case R.id.SplashExit: 
			 Intent sintent = new Intent(MainActivity.this, SplashActivity.class);
	          this.startActivity(sintent);
			 // finish takes this screen off the back stack, and the splash blocks the back key, so
			 // the way back is the splash listener, which opens a new MainActivity.
			 finish();
			 break;
		 case R.id.CustomList:
			 Intent customListIntent = new Intent(MainActivity.this, CustomListActivity.class);
	         this.startActivity(customListIntent);
			break;
		 case R.id.Custom:
			 Intent customIntent = new Intent(MainActivity.this, CustomActivity.class);
	         this.startActivity(customIntent);
			break;
		 case R.id.diy:
			 FwBoxManager.init(this);
			 FwBoxManager.createShortcut(this, "热门推荐", 1L, true);
			break;
		 } 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Each id handled in onClick must be registered here, otherwise its case is never reached.
		findViewById(R.id.interLoad).setOnClickListener(this);
		findViewById(R.id.banner).setOnClickListener(this);
		findViewById(R.id.wall).setOnClickListener(this);		
		findViewById(R.id.splash).setOnClickListener(this);
		findViewById(R.id.SplashExit).setOnClickListener(this);
		findViewById(R.id.CustomList).setOnClickListener(this);
		findViewById(R.id.Custom).setOnClickListener(this);
		findViewById(R.id.diy).setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
