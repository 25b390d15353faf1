/* Adapter: the builder of d, Universal Image Loader's DisplayImageOptions.Builder. */
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class f {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    /** The image while loading. */
    public f a(int resId) {
        builder.showImageOnLoading(resId);
        return this;
    }

    /** The image for an empty address. */
    public f b(int resId) {
        builder.showImageForEmptyUri(resId);
        return this;
    }

    /** The image on failure. */
    public f c(int resId) {
        builder.showImageOnFail(resId);
        return this;
    }

    public f a(boolean cacheInMemory) {
        builder.cacheInMemory(cacheInMemory);
        return this;
    }

    public f b(boolean cacheOnDisk) {
        builder.cacheOnDisk(cacheOnDisk);
        return this;
    }

    public f c(boolean considerExifParams) {
        builder.considerExifParams(considerExifParams);
        return this;
    }

    public f a(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    public d a() {
        return new d(builder.build());
    }
}
