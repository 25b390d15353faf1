/* Adapter: the image loader's display options, Universal Image Loader's DisplayImageOptions. */
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d {
    final DisplayImageOptions options;

    d(DisplayImageOptions options) {
        this.options = options;
    }
}
