/*
 * Declares one no-argument callback, onTrigger, for implementers to fill in.
 */
package com.selviro.ai.ui;

public interface ActionCallback2 {
    void onTrigger();
}
