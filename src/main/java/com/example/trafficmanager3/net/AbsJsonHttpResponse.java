/*
 * Wraps an OkHttp callback so that each body is logged, its "status" field is checked and the raw
 * text is passed to onSuccess, while transport failures and unusable bodies reach the
 * NetManager.RequestCallback as error codes. parseNetworkResponse runs first, and its return value
 * becomes the argument of onResponse, so a null return there ends as ERROR_JSON_PARSE.
 */
package com.example.trafficmanager3.net;

import com.example.trafficmanager3.entity.eventBus.MainEvent;
import com.example.trafficmanager3.utils.logs.LogImpl;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Subclasses receive, via onSuccess, the response body as the server sent it, for every server
 * status.
 */
public abstract class AbsJsonHttpResponse extends Callback {
    private static final String TAG = "Net.AskSky";
    /**
     * Receiver of error codes; when it is null, parseNetworkResponse returns null without reading
     * the body.
     */
    private NetManager.RequestCallback callback;
    private boolean hideError;

    public AbsJsonHttpResponse(NetManager.RequestCallback callback) {
        this.callback = callback;
    }

    public AbsJsonHttpResponse(NetManager.RequestCallback callback, boolean hideError) {
        this.hideError = hideError;
        this.callback = callback;
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        JSONObject jsonObject;
        String result = null;
        if (callback == null) {
            LogImpl.getInstance().e(TAG, "callback is null!");
            return result;
        } else {
            //log response
            try {
                String string = response.body().string();
                LogImpl.getInstance().d(TAG, ">>>" + string);
                jsonObject = new JSONObject(string);
                // Set before "status" is read, so a JSON object lacking that field still returns
                // its text through the catch block.
                result = string;
                //状态，0：token验证失败；1：成功（data字段里为具体信息）；其他失败，如有msg业务代码给出的提示信息
                int status = jsonObject.getInt("status");
                switch (status) {
                    case 0:
                        // Status 0 posts a login-needed event on the default EventBus and still
                        // returns the body, so onSuccess runs too; for example, {"status":0} does
                        // both.
                        EventBus.getDefault().post(new MainEvent(MainEvent.TYPE_LOGIN_NEED));
                        return result;
                    case 1:
                        return result;
                    default:
                        if (jsonObject.has("msg")) {

                        }
                        return result;
                }
            } catch (Exception e) {
                // A body that cannot be read is a network error; one that is not JSON returns null.
                if (e instanceof IOException) throw e;
                e.printStackTrace();
                return result;
            }
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogImpl.getInstance().d(TAG, e.toString());
        // Null-checked because a null callback is accepted at construction and only logged in
        // parseNetworkResponse.
        if (callback != null)
            callback.onResult(NetConstants.NetErrorCode.ERROR_NETWORK_ISSUE, null);
    }

    @Override
    public void onResponse(Object response, int id) {
        // An exception thrown by onSuccess reaches the callback as a parse error.
        if (response != null)
            try {
                onSuccess(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResult(NetConstants.NetErrorCode.ERROR_JSON_PARSE, null);
            }
        else if (callback != null) {
            callback.onResult(NetConstants.NetErrorCode.ERROR_JSON_PARSE, null);
        }
    }

    protected abstract void onSuccess(String response);
}
