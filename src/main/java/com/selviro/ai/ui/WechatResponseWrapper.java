package com.selviro.ai.ui;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import app.state.DaoProvider;

/**
 * Adapts a WeChat response. getCode returns its errCode, getType a fixed 100, and the payload
 * its errStr.
 */
public final class WechatResponseWrapper implements DaoProvider {
    public final BaseResp response;

    public WechatResponseWrapper(BaseResp response) {
        this.response = response;
    }

    @Override
    public int getCode() {
        return this.response.errCode;
    }

    @Override
    public int getType() {
        return 100;
    }

    @Override
    public Object getPayload() {
        return this.response.errStr;
    }
}
