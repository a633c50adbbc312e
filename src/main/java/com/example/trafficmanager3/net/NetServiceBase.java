/*
 * Shared base for request methods: it holds the login token and phone, which init loads from
 * stored config or the setters replace, and post sends a form carrying that token.
 */
package com.example.trafficmanager3.net;

import android.content.Context;

import com.example.trafficmanager3.utils.ConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Set;

public class NetServiceBase implements NetConstants {
    public final static String TAG = NetServiceBase.class.getSimpleName();
    protected Context context;
    protected String token;
    protected String appPhone;

    public void init(Context context) {
        this.context = context;
        token = ConfigUtils.getUserToken(context);
        appPhone = ConfigUtils.getUserPhone(context);
    }

    public void setUserToken(String token) {
        this.token = token;
    }

    public void setUserPhone(String appPhone) {
        this.appPhone = appPhone;
    }

    public void post(String url, HashMap<String, String> maps, Callback callback) {
        // The token is added before the caller's fields; a null token is sent as an empty value.
        PostFormBuilder builder = OkHttpUtils.post().url(url).addParams("token", token == null ? "" : token);
        if (maps != null) {
            Set<String> keys = maps.keySet();
            for (String key : keys) {
                // A null value becomes an empty string. Field order follows HashMap iteration, so
                // it is not defined.
                builder = builder.addParams(key, maps.get(key) == null ? "" : maps.get(key));
            }
        }
        builder.build().connTimeOut(60 * 1000).readTimeOut(60 * 1000).writeTimeOut(60 * 1000).execute(callback);
    }
}
