/*
 * Stand-in for the WeChat OpenSDK, a billing service: no WeChat app
 * pays here. sendReq answers a payment request as the WeChat app would, with an Intent to the
 * running app's .wxapi.WXPayEntryActivity carrying the response: cancelled, unless a test has
 * called setAnswerPaid(true). handleIntent reads such an Intent back into the handler's onResp.
 */
package com.tencent.mm.opensdk.openapi;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String COMMAND = "_wxapi_command_type";
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final int COMMAND_PAY = 5;
    private static volatile boolean paid;

    public static void setAnswerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return !TextUtils.isEmpty(id);
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq) || TextUtils.isEmpty(((PayReq) req).prepayId)
                        || TextUtils.isEmpty(((PayReq) req).sign)) {
                    return false;
                }
                // Delivered to the app now running, as the system delivers the WeChat app's answer.
                Context app = ActivityThread.currentApplication();
                app.startActivity(new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(COMMAND, COMMAND_PAY)
                        .putExtra(ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(COMMAND, 0) != COMMAND_PAY) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
