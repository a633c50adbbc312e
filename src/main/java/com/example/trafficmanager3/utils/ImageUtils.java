/*
 * Prepares images for display. getImageBySimple hands back the URL unchanged and getListOptions
 * supplies Universal Image Loader settings for lists. The two local-file loaders share decode,
 * which first reads only the file's bounds and then decodes with the largest power-of-two sample
 * that keeps both sides at or above the target. createBitmapBySize stretches that result to an
 * exact size, while createBitmapBySimple keeps it, using the screen as the target.
 */
package com.example.trafficmanager3.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageUtils {

    /**
     * 图片地址（服务器按原图返回，尺寸只用于显示）
     */
    public static String getImageBySimple(Context context, String url, int width, int height, boolean round) {
        // The result is url itself; width, height and round do not change it.
        return url;
    }

    public static DisplayImageOptions getListOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 按指定宽高缩放本地图片
     */
    public static Bitmap createBitmapBySize(String path, int width, int height) {
        Bitmap bitmap = decode(path, width, height);
        // createScaledBitmap ignores aspect ratio, so a 4:3 image asked for as a square is
        // stretched; a null from decode is passed through as null.
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 按屏幕大小采样本地图片
     */
    public static Bitmap createBitmapBySimple(Context context, String path) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return decode(path, metrics.widthPixels, metrics.heightPixels);
    }

    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled in this pass; no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while halving once more still covers the target. For a 4000 x 3000
        // file and a 1000 x 700 target it goes 1, 2, 4 and stops because 4000 / 8 = 500 is below
        // 1000, so the file decodes at 1000 x 750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
