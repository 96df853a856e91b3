/*
 * Holds final references to a settings screen's views: fourteen shaped rows, one plain
 * LinearLayout, three switches and nine text labels, along with a back icon and a ConstraintLayout
 * root. It finds no views itself, so the caller must locate each one and pass it in exact
 * constructor order. The constructor assigns all twenty-nine fields once, and getRoot returns the
 * root unchanged. Long runs of parameters share a type, so the compiler cannot catch a misplaced
 * argument, which would then bind a label or row to the wrong field.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that SettingsActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class SettingsPageBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView ivBack;
    /**
     * The only row typed as a plain LinearLayout; the other fourteen ll fields are
     * ShapeLinearLayouts, so code that treats every row as a ShapeLinearLayout must leave this one
     * out.
     */
    public final android.widget.LinearLayout llAiModelInfo;
    /**
     * Fourteen ShapeLinearLayout fields follow in alphabetical order from llBroadcastPreference to
     * llVoiceWakeup. A new row must go at the same spot in the field list, the parameter list and
     * the caller's argument list.
     */
    public final com.hjq.shape.layout.ShapeLinearLayout llBroadcastPreference;
    public final com.hjq.shape.layout.ShapeLinearLayout llContactUs;
    public final com.hjq.shape.layout.ShapeLinearLayout llFeedback;
    public final com.hjq.shape.layout.ShapeLinearLayout llLanguageSelect;
    public final com.hjq.shape.layout.ShapeLinearLayout llPrivacyPolicy;
    public final com.hjq.shape.layout.ShapeLinearLayout llServerType;
    public final com.hjq.shape.layout.ShapeLinearLayout llStartAuth;
    public final com.hjq.shape.layout.ShapeLinearLayout llSwitchLicense;
    public final com.hjq.shape.layout.ShapeLinearLayout llThemeSelect;
    public final com.hjq.shape.layout.ShapeLinearLayout llUserAgreement;
    public final com.hjq.shape.layout.ShapeLinearLayout llVersion;
    public final com.hjq.shape.layout.ShapeLinearLayout llVoiceAssistant;
    public final com.hjq.shape.layout.ShapeLinearLayout llVoiceSpeed;
    public final com.hjq.shape.layout.ShapeLinearLayout llVoiceWakeup;
    /**
     * A plain android.widget.Switch. Setting its checked state from code runs any
     * OnCheckedChangeListener already attached whenever the state changes, so restoring a saved
     * value after attaching a listener triggers that listener.
     */
    public final android.widget.Switch swAutomaticBroadcast;
    public final android.widget.Switch swVoiceAssistant;
    public final android.widget.Switch swVoiceWakeUp;
    /**
     * Nine TextView labels run in alphabetical order from tvAiLicense to tvWakeUpTip, so tvTitle
     * sits among them rather than next to ivBack.
     */
    public final android.widget.TextView tvAiLicense;
    public final android.widget.TextView tvBroadcastPreference;
    public final android.widget.TextView tvLanguage;
    public final android.widget.TextView tvServerType;
    public final android.widget.TextView tvTheme;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvTtsSpeed;
    public final android.widget.TextView tvVersionName;
    public final android.widget.TextView tvWakeUpTip;

    /**
     * The twenty-nine parameters follow the field order: root at position 1, ivBack 2,
     * llAiModelInfo 3, the fourteen shaped rows 4 to 17, the switches 18 to 20 and the labels 21
     * to 29.
     */
    public SettingsPageBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView ivBack,
            android.widget.LinearLayout llAiModelInfo,
            com.hjq.shape.layout.ShapeLinearLayout llBroadcastPreference,
            com.hjq.shape.layout.ShapeLinearLayout llContactUs,
            com.hjq.shape.layout.ShapeLinearLayout llFeedback,
            com.hjq.shape.layout.ShapeLinearLayout llLanguageSelect,
            com.hjq.shape.layout.ShapeLinearLayout llPrivacyPolicy,
            com.hjq.shape.layout.ShapeLinearLayout llServerType,
            com.hjq.shape.layout.ShapeLinearLayout llStartAuth,
            com.hjq.shape.layout.ShapeLinearLayout llSwitchLicense,
            com.hjq.shape.layout.ShapeLinearLayout llThemeSelect,
            com.hjq.shape.layout.ShapeLinearLayout llUserAgreement,
            com.hjq.shape.layout.ShapeLinearLayout llVersion,
            com.hjq.shape.layout.ShapeLinearLayout llVoiceAssistant,
            com.hjq.shape.layout.ShapeLinearLayout llVoiceSpeed,
            com.hjq.shape.layout.ShapeLinearLayout llVoiceWakeup,
            android.widget.Switch swAutomaticBroadcast,
            android.widget.Switch swVoiceAssistant,
            android.widget.Switch swVoiceWakeUp,
            android.widget.TextView tvAiLicense,
            android.widget.TextView tvBroadcastPreference,
            android.widget.TextView tvLanguage,
            android.widget.TextView tvServerType,
            android.widget.TextView tvTheme,
            android.widget.TextView tvTitle,
            android.widget.TextView tvTtsSpeed,
            android.widget.TextView tvVersionName,
            android.widget.TextView tvWakeUpTip) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.llAiModelInfo = llAiModelInfo;
        this.llBroadcastPreference = llBroadcastPreference;
        this.llContactUs = llContactUs;
        this.llFeedback = llFeedback;
        this.llLanguageSelect = llLanguageSelect;
        this.llPrivacyPolicy = llPrivacyPolicy;
        this.llServerType = llServerType;
        this.llStartAuth = llStartAuth;
        this.llSwitchLicense = llSwitchLicense;
        this.llThemeSelect = llThemeSelect;
        this.llUserAgreement = llUserAgreement;
        this.llVersion = llVersion;
        this.llVoiceAssistant = llVoiceAssistant;
        this.llVoiceSpeed = llVoiceSpeed;
        this.llVoiceWakeup = llVoiceWakeup;
        this.swAutomaticBroadcast = swAutomaticBroadcast;
        this.swVoiceAssistant = swVoiceAssistant;
        this.swVoiceWakeUp = swVoiceWakeUp;
        this.tvAiLicense = tvAiLicense;
        this.tvBroadcastPreference = tvBroadcastPreference;
        this.tvLanguage = tvLanguage;
        this.tvServerType = tvServerType;
        this.tvTheme = tvTheme;
        this.tvTitle = tvTitle;
        this.tvTtsSpeed = tvTtsSpeed;
        this.tvVersionName = tvVersionName;
        this.tvWakeUpTip = tvWakeUpTip;
    }

    /**
     * Returns the ConstraintLayout type so callers need no cast.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
