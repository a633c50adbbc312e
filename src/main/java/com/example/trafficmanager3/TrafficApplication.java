/*
 * Sets up the app-wide singletons once per process, before any activity runs: toasts, database,
 * network client, image loader and push message handler.
 */
package com.example.trafficmanager3;

import android.app.Application;

import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.service.UmengPushHandler;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.PushAgent;

public class TrafficApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.init(this);
        DBHelper.getInstance().init(this);
        NetManager.getInstance().init(this);
        // The image loader must be initialised before any displayImage call, such as the home
        // banner's, or the library refuses to load.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        PushAgent.getInstance(this).setMessageHandler(new UmengPushHandler());
    }
}
