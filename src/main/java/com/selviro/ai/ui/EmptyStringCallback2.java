/*
 * Implements PlayerCallback with success and error callbacks that both do nothing.
 */
package com.selviro.ai.ui;

import app.log.PlayerCallback;

public final class EmptyStringCallback2 implements PlayerCallback {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String message) {
    }
}
