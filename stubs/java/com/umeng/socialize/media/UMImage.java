/*
 * Stand-in for the Umeng share SDK's image of a share (no registry serves the SDK): an image named
 * by a resource id.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
