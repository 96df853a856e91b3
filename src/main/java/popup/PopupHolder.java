package popup;

import android.widget.PopupWindow;

import language.LanguageType;

/**
 * What a language popup's pick needs: the screen that opened it (owner, picked by kind), the
 * popup to dismiss and the language side being chosen. ActionClickListener kind 14 hands the pick on.
 */
public final class PopupHolder {
    public final Object owner;
    public final PopupWindow popupWindow;
    public final LanguageType languageType;
    public final int kind;

    public PopupHolder(Object owner, PopupWindow popupWindow, LanguageType languageType, int kind) {
        this.owner = owner;
        this.popupWindow = popupWindow;
        this.languageType = languageType;
        this.kind = kind;
    }
}
