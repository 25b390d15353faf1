/* Stand-in for the ad SDK: the splash ad's course. */
package com.fw.tzthree.core;

public interface FwSplashAdListener {
    void onSplashDismiss();

    void onSplashLoadFailed();

    void onSplashPresent();
}
