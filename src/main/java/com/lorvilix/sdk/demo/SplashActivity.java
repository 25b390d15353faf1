/*
 * Splash screen that loads a splash-style ad on creation and relies on the ad listener to move on
 * to MainActivity, because the back key is swallowed.
 */
package com.lorvilix.sdk.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alnemex.wanhuatonghuahua.R;

public class SplashActivity extends Activity {
    // true 时使用 289 广告位，false 时使用 288 广告位
    private boolean useFallbackSlot = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        com.fw.tzthree.core.FwFSManager.init(this);
        // useFallbackSlot starts true and is not reassigned in this class, so this takes the else
        // branch: slot 289 with SplashExitAltListener.
        if (!useFallbackSlot) {
        	com.fw.tzthree.core.FwFSManager.loadAdSplashStyle(this,288,new SplashExitListener(this), 5000L);
        } else {
        	com.fw.tzthree.core.FwFSManager.loadAdSplashStyle(this,289,new SplashExitAltListener(this), 5000L);
        }
    }
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Returning true consumes back, so the user cannot leave before the listener finishes this
        // activity; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
             return true;  
        }  
        else {  
             return super.onKeyDown(keyCode, event);  
        }  
          
   }  
}
