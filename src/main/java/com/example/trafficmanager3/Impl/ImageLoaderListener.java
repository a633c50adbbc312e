/*
 * Folds the image loader's four callbacks into one onComplete call, so callers handle success and
 * failure in one place. Failure reports a null bitmap, while start and cancel do nothing, so a
 * cancelled load never reaches onComplete.
 */
package com.example.trafficmanager3.Impl;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载监听：只关心结果，加载失败时 bitmap 为 null
 */
public abstract class ImageLoaderListener implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        onComplete(imageUri, view, null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        onComplete(imageUri, view, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    public abstract void onComplete(String imageUri, View view, Bitmap bitmap);
}
