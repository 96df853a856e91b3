package com.selviro.ai.ui;

/**
 * Callback with one method, no arguments and no result.
 */
public interface ActionCallback {

    void onAction();
}
