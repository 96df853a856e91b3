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
        // Cases 0 to 11 each map to one settings handler. 12 and every unlisted or negative value
        // call onLogoutClick, so a stray selector starts logout.
        switch (selector) {
            case 0:
                activity.onBackClick(view);
                break;
            case 1:
                activity.onSpeedClick(view);
                break;
            case 2:
                activity.onBroadcastClick(view);
                break;
            case 3:
                activity.onPrivacyClick(view);
                break;
            case 4:
                activity.onUserAgreementClick(view);
                break;
            case 5:
                activity.onAccountClick(view);
                break;
            case 6:
                activity.onLanguageClick(view);
                break;
            case 7:
                activity.onClearCacheClick(view);
                break;
            case 8:
                activity.onServerSwitchClick(view);
                break;
            case 9:
                activity.onServerTypeClick(view);
                break;
            case 10:
                activity.onFeedbackClick(view);
                break;
            case 11:
                activity.onAboutClick(view);
                break;
            // Add new handlers as new numbered cases above this line. Reusing an existing number
            // reroutes every listener built with it.
            default:
                activity.onLogoutClick(view);
                break;
        }
    }
}
