/*
 * Runs one CacheManager.getData lookup as a Thread. Callers must use start(), since calling run()
 * directly would do the lookup on the calling thread.
 */
package com.example.trafficmanager3.utils;

import android.content.Context;

/**
 * 在子线程读取缓存，结果在该线程交给回调
 */
public class GetDataThread extends Thread {
    private final Context context;
    private final String url;
    private final CacheManager.ResultCallBack callBack;

    public GetDataThread(Context context, String url, CacheManager.ResultCallBack callBack) {
        this.context = context;
        this.url = url;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        callBack.callBack(CacheManager.getData(context, url));
    }
}
