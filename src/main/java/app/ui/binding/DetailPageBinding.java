package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a detail page, including two WebViews. The binding keeps strong references to
 * every view, so holding it after the page is gone keeps the whole tree, WebViews included, from
 * being collected.
 */
public final class DetailPageBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.EditText inputField;

    @androidx.annotation.NonNull
    public final android.widget.ImageView backButton;

    @androidx.annotation.NonNull
    public final android.widget.ImageView saveButton;

    @androidx.annotation.NonNull
    public final android.widget.ImageView deleteButton;

    @androidx.annotation.NonNull
    public final android.widget.ImageView shareButton;

    @androidx.annotation.NonNull
    public final android.widget.ImageView moreButton;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout toolbarLayout;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout contentLayout;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;

    /**
     * progressBar is typed SeekBar, which the user can drag. Change listeners on it can therefore
     * receive user-made changes, not only values set in code.
     */
    @androidx.annotation.NonNull
    public final android.widget.SeekBar progressBar;

    @androidx.annotation.NonNull
    public final android.widget.ScrollView scrollView;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;

    @androidx.annotation.NonNull
    public final android.widget.TextView subtitleText;

    @androidx.annotation.NonNull
    public final android.widget.TextView descText;

    @androidx.annotation.NonNull
    public final android.widget.TextView timeText;

    @androidx.annotation.NonNull
    public final android.widget.TextView statusText;

    @androidx.annotation.NonNull
    public final android.widget.TextView labelText;

    @androidx.annotation.NonNull
    public final android.widget.TextView valueText;

    @androidx.annotation.NonNull
    public final android.widget.TextView hintText;

    /**
     * contentWebView and helpWebView share a type and sit next to each other in the constructor.
     * Swapping the last two arguments compiles and binds each field to the other view.
     */
    @androidx.annotation.NonNull
    public final android.webkit.WebView contentWebView;

    @androidx.annotation.NonNull
    public final android.webkit.WebView helpWebView;

    /**
     * Twenty-two views are matched by position: five ImageViews, eight TextViews and two WebViews
     * among them. Swapping two arguments of one type compiles and binds the wrong view. The
     * NonNull marks are not enforced, so a null is stored silently.
     */
    public DetailPageBinding(
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @androidx.annotation.NonNull android.widget.EditText inputField,
            @androidx.annotation.NonNull android.widget.ImageView backButton,
            @androidx.annotation.NonNull android.widget.ImageView saveButton,
            @androidx.annotation.NonNull android.widget.ImageView deleteButton,
            @androidx.annotation.NonNull android.widget.ImageView shareButton,
            @androidx.annotation.NonNull android.widget.ImageView moreButton,
            @androidx.annotation.NonNull android.widget.LinearLayout toolbarLayout,
            @androidx.annotation.NonNull android.widget.LinearLayout contentLayout,
            @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView itemList,
            @androidx.annotation.NonNull android.widget.SeekBar progressBar,
            @androidx.annotation.NonNull android.widget.ScrollView scrollView,
            @androidx.annotation.NonNull android.widget.TextView titleText,
            @androidx.annotation.NonNull android.widget.TextView subtitleText,
            @androidx.annotation.NonNull android.widget.TextView descText,
            @androidx.annotation.NonNull android.widget.TextView timeText,
            @androidx.annotation.NonNull android.widget.TextView statusText,
            @androidx.annotation.NonNull android.widget.TextView labelText,
            @androidx.annotation.NonNull android.widget.TextView valueText,
            @androidx.annotation.NonNull android.widget.TextView hintText,
            @androidx.annotation.NonNull android.webkit.WebView contentWebView,
            @androidx.annotation.NonNull android.webkit.WebView helpWebView) {
        this.rootView = rootView;
        this.inputField = inputField;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.deleteButton = deleteButton;
        this.shareButton = shareButton;
        this.moreButton = moreButton;
        this.toolbarLayout = toolbarLayout;
        this.contentLayout = contentLayout;
        this.itemList = itemList;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descText = descText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.contentWebView = contentWebView;
        this.helpWebView = helpWebView;
    }

    /**
     * Returns the outermost view; it stays the same object for the life of the binding.
     */
    @Override
    @androidx.annotation.NonNull
    public final android.view.View getRoot() {
        return rootView;
    }

}
