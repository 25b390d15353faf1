/* Adapter: the ad SDK's image loader, handed on to Universal Image Loader's ImageLoader. */
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class g {
    private static final g INSTANCE = new g();

    public static g a() {
        return INSTANCE;
    }

    public void a(h configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    public void a(String uri, ImageView view) {
        ImageLoader.getInstance().displayImage(uri, view);
    }

    public void a(String uri, ImageView view, d options) {
        ImageLoader.getInstance().displayImage(uri, view, options.options);
    }
}
