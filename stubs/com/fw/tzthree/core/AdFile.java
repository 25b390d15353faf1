/*
 * Stand-in for the ad SDK, not the SDK itself: every ad comes from one JSON ad file, the sample
 * ads.json beside this file or the file that the system property fw.ads.file names.
 */
package com.fw.tzthree.core;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class AdFile {
    private AdFile() {
    }

    /** The ads of the ad file; an empty list is no fill. */
    public static List<FwDiyAdInfo> load() {
        String path = System.getProperty("fw.ads.file");
        try (InputStream in = path == null ? AdFile.class.getResourceAsStream("ads.json")
                : new FileInputStream(path)) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<FwDiyAdInfo> ads = new ArrayList<FwDiyAdInfo>();
            for (int i = 0; i < array.length(); i++) {
                ads.add(new FwDiyAdInfo(array.getJSONObject(i)));
            }
            return ads;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read the ad file " + path, e);
        }
    }

    /** The plain view that shows an ad. */
    static TextView view(Context context, FwDiyAdInfo ad) {
        TextView view = new TextView(context);
        view.setText(ad.getAppName() + "\n" + ad.getAppText());
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFFFE082);
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
