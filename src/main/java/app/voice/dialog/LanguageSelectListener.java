package app.voice.dialog;

import com.selviro.ai.data.LanguageListItem;

/**
 * Receives the language item the user picked.
 */
public interface LanguageSelectListener {
    void onLanguageSelected(LanguageListItem item);
}
