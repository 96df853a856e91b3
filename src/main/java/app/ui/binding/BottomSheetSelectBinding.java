/*
 * Inflates a selection sheet layout and binds its list, confirm text and title, refusing to return
 * a partial binding. inflate looks up the three views in order and stops at the first miss,
 * throwing an exception that names that id. On success, the root is cast to LinearLayout and all
 * four references are stored as final, non-null fields.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.ai.R;

public final class BottomSheetSelectBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout root;

    /**
     * Only the list view is bound here; no adapter or layout manager is set, so the caller must
     * supply both before any items show.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;

    @androidx.annotation.NonNull
    public final android.widget.TextView confirmText;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;

    public BottomSheetSelectBinding(
            @androidx.annotation.NonNull android.widget.LinearLayout root,
            @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView itemList,
            @androidx.annotation.NonNull android.widget.TextView confirmText,
            @androidx.annotation.NonNull android.widget.TextView titleText) {
        this.root = root;
        this.itemList = itemList;
        this.confirmText = confirmText;
        this.titleText = titleText;
    }

    @Override
    @androidx.annotation.NonNull
    public final android.view.View getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static BottomSheetSelectBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent) {
        // The layout is inflated unattached, so a non-null parent lends its layout params without
        // the view being added; the caller decides where the root goes.
        android.view.View root = inflater.inflate(com.selviro.ai.R.layout.ai_bottom_sheet_item_select, parent, false);
        // The lookup order rv_items, tv_confirm, tv_title decides which id the error names when
        // more than one is absent. With both tv_confirm and tv_title missing, only tv_confirm is
        // reported.
        int id = R.id.rv_items;
        androidx.recyclerview.widget.RecyclerView itemList = ViewBindings.findChildViewById(root, id);
        if (itemList != null) {
            id = R.id.tv_confirm;
            android.widget.TextView confirmText = ViewBindings.findChildViewById(root, id);
            if (confirmText != null) {
                id = R.id.tv_title;
                android.widget.TextView titleText = ViewBindings.findChildViewById(root, id);
                if (titleText != null) {
                    // This cast succeeds only when the layout's root element is a LinearLayout;
                    // otherwise ClassCastException is thrown.
                    return new BottomSheetSelectBinding((android.widget.LinearLayout) root,
                            itemList,
                            confirmText,
                            titleText);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
