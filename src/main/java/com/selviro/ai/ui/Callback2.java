/*
 * Declares one no-argument callback, onAction, for implementers to fill in.
 */
package com.selviro.ai.ui;

public interface Callback2 {
    void onAction();
}
