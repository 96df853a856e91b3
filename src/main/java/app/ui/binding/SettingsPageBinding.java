package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the settings page views: fourteen shaped rows, three switches and eight text views. Fields
 * are final, so a binding is tied to one inflated tree. Keeping the binding alive keeps that whole
 * tree reachable.
 */
public final class SettingsPageBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView backButton;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout contentLayout;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout accountRow;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout languageRow;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout themeRow;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout notifyRow;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout aboutRow;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout privacyRow;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout helpRow;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout feedbackRow;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout logoutRow;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout clearCacheRow;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout versionRow;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout deviceRow;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout voiceRow;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout speedRow;

    /**
     * The three switches are typed as the platform android.widget.Switch. The views passed in must
     * be that class or a subclass; a switch from another library that does not extend it cannot be
     * stored here.
     */
    @androidx.annotation.NonNull
    public final android.widget.Switch notifySwitch;

    @androidx.annotation.NonNull
    public final android.widget.Switch autoSaveSwitch;

    @androidx.annotation.NonNull
    public final android.widget.Switch darkModeSwitch;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;

    @androidx.annotation.NonNull
    public final android.widget.TextView subtitleText;

    @androidx.annotation.NonNull
    public final android.widget.TextView footerText;

    @androidx.annotation.NonNull
    public final android.widget.TextView accountText;

    @androidx.annotation.NonNull
    public final android.widget.TextView languageText;

    @androidx.annotation.NonNull
    public final android.widget.TextView themeText;

    @androidx.annotation.NonNull
    public final android.widget.TextView notifyText;

    @androidx.annotation.NonNull
    public final android.widget.TextView aboutText;

    @androidx.annotation.NonNull
    public final android.widget.TextView versionText;

    /**
     * Twenty-nine views are matched purely by position. The fourteen rows share one type, as do
     * the eight text views. Swapping two of the same type compiles and wires clicks or text to the
     * wrong row. Null arguments are stored without any check.
     */
    public SettingsPageBinding(
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @androidx.annotation.NonNull android.widget.ImageView backButton,
            @androidx.annotation.NonNull android.widget.LinearLayout contentLayout,
            @androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout accountRow,
            @androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout languageRow,
            @androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout themeRow,
            @androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout notifyRow,
@androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout aboutRow,
@androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout privacyRow,
@androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout helpRow,
@androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout feedbackRow,
@androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout logoutRow,
@androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout clearCacheRow,
@androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout versionRow,
@androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout deviceRow,
@androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout voiceRow,
@androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout speedRow,
@androidx.annotation.NonNull android.widget.Switch notifySwitch,
@androidx.annotation.NonNull android.widget.Switch autoSaveSwitch,
@androidx.annotation.NonNull android.widget.Switch darkModeSwitch,
@androidx.annotation.NonNull android.widget.TextView titleText,
@androidx.annotation.NonNull android.widget.TextView subtitleText,
@androidx.annotation.NonNull android.widget.TextView footerText,
@androidx.annotation.NonNull android.widget.TextView accountText,
@androidx.annotation.NonNull android.widget.TextView languageText,
@androidx.annotation.NonNull android.widget.TextView themeText,
@androidx.annotation.NonNull android.widget.TextView notifyText,
@androidx.annotation.NonNull android.widget.TextView aboutText,
@androidx.annotation.NonNull android.widget.TextView versionText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.accountRow = accountRow;
        this.languageRow = languageRow;
        this.themeRow = themeRow;
        this.notifyRow = notifyRow;
        this.aboutRow = aboutRow;
        this.privacyRow = privacyRow;
        this.helpRow = helpRow;
        this.feedbackRow = feedbackRow;
        this.logoutRow = logoutRow;
        this.clearCacheRow = clearCacheRow;
        this.versionRow = versionRow;
        this.deviceRow = deviceRow;
        this.voiceRow = voiceRow;
        this.speedRow = speedRow;
        this.notifySwitch = notifySwitch;
        this.autoSaveSwitch = autoSaveSwitch;
        this.darkModeSwitch = darkModeSwitch;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.accountText = accountText;
        this.languageText = languageText;
        this.themeText = themeText;
        this.notifyText = notifyText;
        this.aboutText = aboutText;
        this.versionText = versionText;
    }

    /**
     * Returns rootView, the view to attach; it never changes after construction.
     */
    @Override
    @androidx.annotation.NonNull
    public final android.view.View getRoot() {
        return rootView;
    }

}
