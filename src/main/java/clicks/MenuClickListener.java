/*
 * Dispatches clicks in the settings drawer by view id. The about, guide and feedback buttons start
 * an activity with is_from_setting set, and they and back all notify the fragment's listener if
 * one is set. Account clicks open the Flutter login page on the cached engine. Exit builds a
 * confirmation dialog once, keeps it on the fragment and reuses it.
 */
package clicks;

import android.content.Intent;
import android.view.View;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ui.AboutActivity;
import com.telrizo.controlmoduel.ui.FeedbackActivity;
import com.telrizo.controlmoduel.ui.GuideActivity;
import com.telrizo.controlmoduel.ui.fragment.SettingMenuFragment;
import com.telrizo.controlmoduel.views.CommonDialog;

import q2.FlutterRouter;

/**
 * Clicks of the settings drawer (kind 0): about, guide and feedback screens, the account
 * header (the Flutter login page), back (closes the drawer) and exit (asks, then closes the app).
 */
public final class MenuClickListener implements View.OnClickListener {
    private final SettingMenuFragment fragment;
    private final int kind;

    public MenuClickListener(SettingMenuFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    private void open(Class<?> screen) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        fragment.startActivity(new Intent(fragment.requireActivity(), screen).putExtra("is_from_setting", true));
        // The listener is optional; when set, it is told after the screen has been started.
        if (fragment.listener != null) {
            fragment.listener.onInteraction();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_about) {
            open(AboutActivity.class);
        } else if (id == R.id.btn_guide) {
            open(GuideActivity.class);
        } else if (id == R.id.btn_feedback) {
            open(FeedbackActivity.class);
        } else if (id == R.id.tv_previous) {
            if (fragment.listener != null) {
                fragment.listener.onInteraction();
            }
        } else if (id == R.id.tv_user_text1 || id == R.id.iv_avatar) {
            // With no engine held, the click does nothing.
            if (FlutterRouter.Holder.INSTANCE.engine != null) {
                FlutterBoostActivity.CachedEngineIntentBuilder builder = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class);
                // The cached engine is reused and stays alive after the login page closes.
                builder.destroyEngineWithActivity(false);
                builder.url("login_page");
                fragment.startActivity(builder.build(fragment.requireActivity()));
            }
        } else if (id == R.id.btn_exit) {
            // The dialog is built on the first exit click only and then kept on the fragment, so
            // later clicks show the same instance. The button lambdas read fragment.commonDialog,
            // which is assigned before show lets them run.
            if (fragment.commonDialog == null) {
                CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(fragment.requireActivity());
                builder.setLayout(R.layout.common_default_layout);
                builder.setText(R.id.tv_title, fragment.getString(R.string.home_exit_tip));
                builder.setOnClickListener(R.id.btn_cancel, v -> fragment.commonDialog.dismiss());
                builder.setOnClickListener(R.id.btn_confirm, v -> {
                    fragment.commonDialog.dismiss();
                    // Closes this activity and every activity below it in the task that shares its
                    // affinity, which ends the app's screens.
                    fragment.requireActivity().finishAffinity();
                });
                fragment.commonDialog = builder.build();
            }
            fragment.commonDialog.show();
        }
    }
}
