/*
 * Keeps the web screen's root ConstraintLayout, back button, title and WebView as final
 * references. The constructor assigns them once, so the screen can wire them up without lookups by
 * id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that WebActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class WebBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView backButton;
    public final android.widget.TextView titleText;
    public final android.webkit.WebView webView;

    public WebBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView backButton,
            android.widget.TextView titleText,
            android.webkit.WebView webView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.webView = webView;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
