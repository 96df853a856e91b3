/*
 * Holds a reference to an AIImageUnderstandingActivity and has no behavior of its own.
 */
package com.selviro.ai.ui;

public final class AIImageHolder {
    public final AIImageUnderstandingActivity activity;

    public AIImageHolder(AIImageUnderstandingActivity activity) {
        this.activity = activity;
    }
}
