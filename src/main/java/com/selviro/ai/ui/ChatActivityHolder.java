/*
 * Holds a reference to an AIChatActivity and has no behavior of its own.
 */
package com.selviro.ai.ui;

public final class ChatActivityHolder {
    public final AIChatActivity activity;

    public ChatActivityHolder(AIChatActivity activity) {
        this.activity = activity;
    }
}
