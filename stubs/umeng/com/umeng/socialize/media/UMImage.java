/*
 * Stand-in for the Umeng social SDK's shared picture, which is not rebuilt here.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public final String path;
    public final Bitmap bitmap;

    public UMImage(Context context, String path) {
        this.path = path;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.path = null;
        this.bitmap = bitmap;
    }
}
