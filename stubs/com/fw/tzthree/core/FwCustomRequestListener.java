/* Stand-in for the ad SDK: the answer to FwCustomManager.getAdList. */
package com.fw.tzthree.core;

import java.util.List;

public interface FwCustomRequestListener {
    void onResponse(List<FwDiyAdInfo> diyAdInfos, boolean statusCode);
}
