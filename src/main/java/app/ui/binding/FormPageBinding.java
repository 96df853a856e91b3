package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/**
 * Same fields in the same order as DetailPageBinding. The two are separate types, so one cannot be
 * passed where the other is expected.
 */
public final class FormPageBinding implements ViewBinding {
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
     * progressBar is a SeekBar, so the user can drag it. Its change listeners can see user-made
     * changes as well as values set in code.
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
     * contentWebView and helpWebView are adjacent arguments of one type. Swapping them compiles
     * and binds each field to the other WebView.
     */
    @androidx.annotation.NonNull
    public final android.webkit.WebView contentWebView;

    @androidx.annotation.NonNull
    public final android.webkit.WebView helpWebView;

    /**
     * Twenty-two views are matched by position, with five ImageViews and eight TextViews in runs.
     * Reordering within a run compiles but binds the wrong view. The NonNull marks are not
     * checked, so a null fails only on first use.
     */
    public FormPageBinding(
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
