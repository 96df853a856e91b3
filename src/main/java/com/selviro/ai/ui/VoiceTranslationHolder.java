/*
 * Holds the voice translation activity for code that needs a reference to it.
 */
package com.selviro.ai.ui;

public final class VoiceTranslationHolder {
    public final VoiceTranslationActivity activity;

    public VoiceTranslationHolder(VoiceTranslationActivity activity) {
        this.activity = activity;
    }

}
