/* Stand-in for the ad SDK: a tap on a self-rendered ad, whose action waits in the holder. */
package com.fw.tzthree.core;

public interface FwCustomClickResponse {
    void clickResponse(FwDiyAdInfo diyAdInfo, CustomRelativelayout.Holder holder);
}
