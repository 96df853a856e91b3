/*
 * Holds a list item's root LinearLayout with two ImageViews and a TextView, stored once by the
 * constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of ai_item_lang.
 */
public final class LangItemBinding implements ViewBinding {
    public final android.widget.LinearLayout root;
    public final android.widget.ImageView area;
    public final android.widget.ImageView selected;
    public final android.widget.TextView language;

    /**
     * area and selected are both ImageViews, so their order decides which field holds which image,
     * and a swap still compiles.
     */
    public LangItemBinding(android.widget.LinearLayout root, android.widget.ImageView area, android.widget.ImageView selected, android.widget.TextView language) {
        this.root = root;
        this.area = area;
        this.selected = selected;
        this.language = language;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
