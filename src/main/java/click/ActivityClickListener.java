/*
 * Kind 5 only finishes its activity; every other kind treats the activity as an AboutActivity and
 * dispatches on the clicked view's id. Depending on the id, it finishes, opens a URL string
 * resource in a viewer, or acts on the update row according to the screen's mode.
 */
package click;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ui.AboutActivity;
import com.telrizo.controlmoduel.upgrade.download.UpgradeService;

import android.app.Activity;

/**
 * Clicks of the small screens, by kind: 3 the About screen (back, links, update row), 5 the
 * feedback screen's back button.
 */
public final class ActivityClickListener implements View.OnClickListener {
    private final int kind;
    private final Activity activity;

    public ActivityClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    private void openUrl(int url) {
        // The string resource must hold a URL; if no app can view it, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(url))));
    }

    @Override
    public void onClick(View view) {
        if (kind == 5) {
            activity.finish();
            return;
        }
        // Any kind other than 5 needs an AboutActivity here, or this cast throws
        // ClassCastException.
        AboutActivity about = (AboutActivity) activity;
        int id = view.getId();
        if (id == R.id.tv_previous) {
            about.finish();
        } else if (id == R.id.tv_url) {
            openUrl(R.string.home_url);
        } else if (id == R.id.tv_weibo) {
            openUrl(R.string.home_weibo_url);
        } else if (id == R.id.tv_privacy_agreement_address) {
            openUrl(R.string.home_privacy_url);
        } else if (id == R.id.rl_app_update) {
            // Mode 0 with a known update starts the download service with the update as an extra,
            // and mode 1 only reports up to date. Any other mode, or mode 0 while checkForUpdate
            // is null, makes the click do nothing.
            if (about.mode == 0 && about.checkForUpdate != null) {
                // download it; Home shows the update dialog when the APK is in
                about.startService(new Intent(about, UpgradeService.class)
                        .putExtra("com.telrizo.checkforupdate", about.checkForUpdate));
                Toast.makeText(about, R.string.home_update_downloading, Toast.LENGTH_SHORT).show();
            } else if (about.mode == 1) {
                Toast.makeText(about, R.string.home_up_to_date, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
