// Stand-in for the Umeng share SDK (not served here): the image attached to a share,
// from a bitmap or from an image address.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Bitmap bitmap;
    private final String url;

    /**
     * The context is ignored here; this stub only keeps the bitmap or address for toString.
     */
    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.bitmap = null;
        this.url = url;
    }

    @Override
    public String toString() {
        return url != null ? url : (bitmap == null ? "no image" : "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
