/* Stand-in for the ad SDK: the banner's result. */
package com.fw.tzthree.core;

public interface FwBannerListener {
    void onSuccess();

    void onFailure();
}
