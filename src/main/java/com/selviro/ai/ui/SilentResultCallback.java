/*
 * Player callback whose error and success hooks both do nothing.
 */
package com.selviro.ai.ui;

import app.log.PlayerCallback;

/**
 * 空实现的回调对象
 */
public final class SilentResultCallback implements PlayerCallback {
    public SilentResultCallback() {
    }

    @Override
    public final void onError(String message) {
    }

    @Override
    public final void onSuccess() {
    }
}
