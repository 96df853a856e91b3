/*
 * Holds a root FrameLayout with an ImageView, a RecyclerView and a SearchView, set once by the
 * constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of ai_dialog_country_code.
 */
public final class CountryCodeDialogBinding implements ViewBinding {
    public final android.widget.FrameLayout root;
    public final android.widget.ImageView backButton;
    public final androidx.recyclerview.widget.RecyclerView recycler;
    /**
     * This is the AppCompat SearchView, not android.widget.SearchView, so listener and query types
     * used with it must come from androidx.appcompat.
     */
    public final androidx.appcompat.widget.SearchView searchView;

    public CountryCodeDialogBinding(android.widget.FrameLayout root, android.widget.ImageView backButton, androidx.recyclerview.widget.RecyclerView recycler, androidx.appcompat.widget.SearchView searchView) {
        this.root = root;
        this.backButton = backButton;
        this.recycler = recycler;
        this.searchView = searchView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
