/*
 * Lets one click-listener class serve thirteen SettingsActivity row handlers, chosen by an integer
 * fixed at construction, with each handler given the clicked view. The rows cover back, speed,
 * broadcast, the privacy and agreement pages, email, feedback, rating, server switch, language,
 * theme, cache and licence.
 */
package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.SettingsActivity;

/** 控件事件回调适配器。 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int selector;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The numbers are the ones SettingsActivity.initData gives its rows.
        switch (selector) {
            case 0: activity.onBackClick(view); break;
            case 1: activity.onSpeedClick(view); break;
            case 2: activity.onBroadcastClick(view); break;
            case 3: activity.onPrivacyClick(view); break;
            case 4: activity.onUserAgreementClick(view); break;
            case 5: activity.onEmailClick(view); break;
            case 6: activity.onFeedbackClick(view); break;
            case 7: activity.onRateClick(view); break;
            case 8: activity.onServerSwitchClick(view); break;
            case 9: activity.onLanguageClick(view); break;
            case 10: activity.onThemeClick(view); break;
            case 11: activity.onClearCacheClick(view); break; // start activation
            // Every value outside 0 to 11 falls here, for example 12 or -1.
            default: activity.onLicenseClick(view); break; // switch licence
        }
    }
}
