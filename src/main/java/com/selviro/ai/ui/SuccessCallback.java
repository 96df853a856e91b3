package com.selviro.ai.ui;

/**
 * A single-method interface, so a lambda or method reference such as AIHomeLoadingAction::noop can
 * implement it.
 */
public interface SuccessCallback {
    void onSuccess();
}
