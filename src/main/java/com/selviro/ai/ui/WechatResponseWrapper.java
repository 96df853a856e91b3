package com.selviro.ai.ui;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import app.state.DaoProvider;

/**
 * Adapts a WeChat response. recordDao returns its errCode, callTransDao a fixed 100, and the
 * message its errStr.
 */
public final class WechatResponseWrapper implements DaoProvider {
    public final BaseResp response;

    public WechatResponseWrapper(BaseResp response) {
        this.response = response;
    }

    @Override
    public int recordDao() {
        return this.response.errCode;
    }

    @Override
    public int callTransDao() {
        return 100;
    }

    @Override
    public Object getErrorMessage() {
        return this.response.errStr;
    }
}
