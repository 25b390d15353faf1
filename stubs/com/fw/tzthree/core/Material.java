/* Stand-in for the ad SDK: one picture of an ad (see AdFile). */
package com.fw.tzthree.core;

import org.json.JSONException;
import org.json.JSONObject;

public class Material {
    private final Integer width;
    private final Integer height;
    private final String imageUrl;

    Material(JSONObject material) throws JSONException {
        width = material.getInt("width");
        height = material.getInt("height");
        imageUrl = material.getString("imageUrl");
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
