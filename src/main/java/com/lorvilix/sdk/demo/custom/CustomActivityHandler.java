/*
 * Handler bound to the creating thread's looper; it keeps its CustomActivity but ignores every
 * message it receives.
 */
package com.lorvilix.sdk.demo.custom;

import android.os.Handler;
import android.os.Message;

class CustomActivityHandler extends Handler {
    final CustomActivity activity;

    CustomActivityHandler(CustomActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message message) {
    	
    }
}
