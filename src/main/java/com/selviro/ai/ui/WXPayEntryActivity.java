/*
 * Receives WeChat pay results through the same intent dispatch as the login entry. onResp closes
 * the activity and logs the error code. For COMMAND_PAY_BY_WX responses it wraps the response once
 * and passes that single wrapper to every callback in ConfigHolder.registry's listener map; other
 * response types are only logged.
 */
package com.selviro.ai.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.handlers.TaggedHandler;
import app.state.ConfigHolder;
import app.state.DataCallback;
import app.log.Logger2;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 微信支付回调页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    /**
     * 当创建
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
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public final void onReq(BaseReq req) {

    }

    /**
     * 当resp
     */
    @Override
    public final void onResp(BaseResp resp) {
        finish();
        Logger2.log("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            TaggedHandler registry = ConfigHolder.registry;
            WechatResponseWrapper wrapper = new WechatResponseWrapper(resp);
            // Iterating the values of a ConcurrentHashMap is weakly consistent. Listeners added or
            // removed during callbacks cause no ConcurrentModificationException, and the call
            // order is unspecified.
            for (DataCallback callback : (Collection<DataCallback>) ((ConcurrentHashMap) registry.listeners).values()) {
                callback.onData(wrapper);
            }
        }
    }

}
