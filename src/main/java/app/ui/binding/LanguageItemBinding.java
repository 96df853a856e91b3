/*
 * Pairs a list item's root LinearLayout with an ImageView and a TextView in final fields set by
 * the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_language.
 */
public final class LanguageItemBinding implements ViewBinding {
    public final android.widget.LinearLayout root;
    public final android.widget.ImageView areaImage;
    public final android.widget.TextView languageText;

    public LanguageItemBinding(android.widget.LinearLayout root, android.widget.ImageView areaImage, android.widget.TextView languageText) {
        this.root = root;
        this.areaImage = areaImage;
        this.languageText = languageText;
    }

    /**
     * Returns root widened to View; callers that need LinearLayout methods can read the root field
     * directly.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
