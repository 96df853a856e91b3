package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a list page. Fields are final and set once, so a re-inflated layout needs a
 * new binding.
 */
public final class ListPageBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView backButton;

    @androidx.annotation.NonNull
    public final android.widget.ImageView addButton;

    @androidx.annotation.NonNull
    public final android.widget.ImageView searchButton;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout filterRow;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout sortRow;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout emptyRow;

    /**
     * listView is the app's CustomRecyclerView rather than the plain RecyclerView. The view passed
     * in must be that class or a subclass.
     */
    @androidx.annotation.NonNull
    public final com.selviro.ai.ui.customview.CustomRecyclerView listView;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;

    @androidx.annotation.NonNull
    public final android.widget.TextView countText;

    @androidx.annotation.NonNull
    public final android.widget.TextView emptyText;

    @androidx.annotation.NonNull
    public final android.widget.TextView footerText;

    /**
     * Three ImageViews, three LinearLayouts and four TextViews are matched by position. Swapping
     * two of one type compiles and binds the wrong view. Nulls are not rejected at run time.
     */
    public ListPageBinding(
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @androidx.annotation.NonNull android.widget.ImageView backButton,
            @androidx.annotation.NonNull android.widget.ImageView addButton,
            @androidx.annotation.NonNull android.widget.ImageView searchButton,
            @androidx.annotation.NonNull android.widget.LinearLayout filterRow,
            @androidx.annotation.NonNull android.widget.LinearLayout sortRow,
            @androidx.annotation.NonNull android.widget.LinearLayout emptyRow,
            @androidx.annotation.NonNull com.selviro.ai.ui.customview.CustomRecyclerView listView,
            @androidx.annotation.NonNull android.widget.TextView titleText,
            @androidx.annotation.NonNull android.widget.TextView countText,
            @androidx.annotation.NonNull android.widget.TextView emptyText,
            @androidx.annotation.NonNull android.widget.TextView footerText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.addButton = addButton;
        this.searchButton = searchButton;
        this.filterRow = filterRow;
        this.sortRow = sortRow;
        this.emptyRow = emptyRow;
        this.listView = listView;
        this.titleText = titleText;
        this.countText = countText;
        this.emptyText = emptyText;
        this.footerText = footerText;
    }

    /**
     * Returns rootView, unchanged for the life of the binding.
     */
    @Override
    @androidx.annotation.NonNull
    public final android.view.View getRoot() {
        return rootView;
    }

}
