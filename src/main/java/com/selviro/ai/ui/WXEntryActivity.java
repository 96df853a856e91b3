/*
 * Receives WeChat OpenSDK callbacks delivered by intent. Both onCreate and onNewIntent hand the
 * intent to IWXAPI.handleIntent, which calls onReq or onResp. onResp closes the activity and acts
 * only on SendAuth responses. A success sends the authorization code to the OAuth access-token
 * endpoint asynchronously with OkHttp, with a ContextHolder around CounterHolder.loginManager as
 * the callback. Cancel, denial and other codes are passed to that manager through reportError.
 */
package com.selviro.ai.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.handlers.ContextHolder;
import app.state.CounterHolder;
import app.log.Logger2;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 微信登录回调页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    /**
     * 创建
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.handleIntent(getIntent(), this);
    }


    /**
     * 新的意图
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent, and handleIntent processes
        // each new delivery.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }


    @Override
    public final void onReq(BaseReq baseReq) {
        Logger2.log("WXEntryActivity", "onReq " + baseReq);
    }


    /**
     * 当resp
     */
    @Override
    public final void onResp(BaseResp resp) {
        // finish only schedules the close, so the rest of the method still runs. Response types
        // other than SendAuth are only logged.
        finish();
        Logger2.log("WXEntryActivity", "onResp " + resp);

        ContextHolder holder = CounterHolder.loginManager;
        /*
         * errCode常量：
         * ERR_OK = 0(用户同意)
         * ERR_AUTH_DENIED = -4(用户拒绝授权)
         * ERR_USER_CANCEL = -2(用户取消)
         */
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            String code = null;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    code = ((SendAuth.Resp) resp).code;
                    // The log shows only "null" or a mask, never the code itself.
                    Logger2.log("ThirdLoginManager", "code " + (code == null ? "null" : "***"));
                    // 使用code换取access_token
                    /*
                     * https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code
                     * 填写APPID 、SECRET、CODE
                     */
                    String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + null + "&secret=" + null + "&code=" + code + "&grant_type=authorization_code";
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(url).build();
                    // enqueue returns immediately. OkHttp runs the call and its callback on its
                    // own background threads, not on the main thread.
                    client.newCall(request).enqueue(new ContextHolder(8, holder));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Logger2.log("ThirdLoginManager", "用户取消授权");
                    holder.reportError("微信用户取消授权");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Logger2.log("ThirdLoginManager", "用户拒绝授权");
                    holder.reportError("微信用户拒绝授权");
                    break;
                // Any errCode other than success, cancel or denial is reported as a general
                // authorization failure.
                default:
                    Logger2.log("ThirdLoginManager", "授权失败");
                    holder.reportError("微信授权失败");
                    break;
            }
        }
    }

}
