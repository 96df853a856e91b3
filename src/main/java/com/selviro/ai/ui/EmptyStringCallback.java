package com.selviro.ai.ui;

import app.log.PlayerCallback;

/**
 * 空回调
 */
public final class EmptyStringCallback implements PlayerCallback {
    /**
     * Both outcomes are ignored, including the error text.
     */
    @Override
    public final void onError(String error) {
    }

    @Override
    public final void onSuccess() {
    }
}
