package com.selviro.ai.ui;

import app.log.PlayerCallback;

/**
 * Player callback whose onSuccess and onError both ignore the call.
 */
public final class EmptyTranslationCallback implements PlayerCallback {

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String message) {

    }
}
