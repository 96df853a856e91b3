package com.selviro.ai.ui;

/**
 * The chat list's host: row clicks in AIChatAdapter reach the AIChatActivity through it.
 */
public final class AIChatActionHandler {
    public final AIChatActivity activity;

    public AIChatActionHandler(AIChatActivity activity) {
        this.activity = activity;
    }
}
