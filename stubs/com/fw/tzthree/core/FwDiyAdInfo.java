/* Stand-in for the ad SDK: one ad of the ad file (see AdFile). */
package com.fw.tzthree.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FwDiyAdInfo {
    private final JSONObject ad;
    private final List<Material> materials = new ArrayList<Material>();

    FwDiyAdInfo(JSONObject ad) throws JSONException {
        this.ad = ad;
        JSONArray list = ad.getJSONArray("materials");
        for (int i = 0; i < list.length(); i++) {
            materials.add(new Material(list.getJSONObject(i)));
        }
    }

    public String getAppId() {
        return ad.optString("appId");
    }

    public String getAppKind() {
        return ad.optString("appKind");
    }

    public String getAppName() {
        return ad.optString("appName");
    }

    public String getAppSize() {
        return ad.optString("appSize");
    }

    public String getAppVersion() {
        return ad.optString("appVersion");
    }

    public String getAppText() {
        return ad.optString("appText");
    }

    public String getDescription() {
        return ad.optString("description");
    }

    public String getIconUrl() {
        return ad.optString("iconUrl");
    }

    public List<Material> getMaterialList() {
        return materials;
    }
}
