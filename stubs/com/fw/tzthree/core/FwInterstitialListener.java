/* Stand-in for the ad SDK: the interstitial's result. */
package com.fw.tzthree.core;

public interface FwInterstitialListener {
    void onSuccess();

    void onFailure();
}
