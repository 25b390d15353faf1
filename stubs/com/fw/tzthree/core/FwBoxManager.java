/* Stand-in for the ad SDK: the ad box is a launcher shortcut to the ad wall. */
package com.fw.tzthree.core;

import android.content.Context;
import android.content.Intent;

import com.fw.tzthree.activity.FwWallAdListActivity;

public class FwBoxManager {
    public static void init(Context context) {
        // The stand-in has nothing to make ready: the wall reads the ad file when it opens.
    }

    public static void createShortcut(Context context, String title, long unused, boolean unusedFlag) {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(context, FwWallAdListActivity.class));
        context.sendBroadcast(shortcut);
    }
}
