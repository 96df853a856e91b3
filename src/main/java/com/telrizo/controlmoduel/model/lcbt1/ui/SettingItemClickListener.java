/*
 * Each tap reads the row's position at that moment and shows a confirmation dialog. The dialog is
 * built only on the first tap and kept in a field of the settings screen for reuse. Other
 * positions, including -1 for a row no longer bound, do nothing.
 */
package com.telrizo.controlmoduel.model.lcbt1.ui;

import android.view.Gravity;
import android.view.View;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.views.CommonDialog;

/**
 * A row of the LC-BT1 settings list: row 1 asks before restoring the settings, row 2 before
 * shutting the device down. Both dialogs' buttons go to the screen's clickListener.
 */
final class SettingItemClickListener implements View.OnClickListener {
    private final Lcbt1SettingActivity.SettingsAdapter.SettingViewHolder holder;

    SettingItemClickListener(Lcbt1SettingActivity.SettingsAdapter adapter, Lcbt1SettingActivity.SettingsAdapter.SettingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Lcbt1SettingActivity activity = (Lcbt1SettingActivity) v.getContext();
        // Read at click time, not at bind time, so a row that has moved still maps to its current
        // position.
        int position = holder.getAdapterPosition();
        if (position == 1) {
            // The title is fixed when the dialog is built, so the cached dialog keeps it on later
            // taps.
            if (activity.restoreDialog == null) activity.restoreDialog = build(activity, activity.getString(R.string.eh3_restore_setting));
            activity.restoreDialog.show();
        } else if (position == 2) {
            if (activity.shutdownDialog == null) activity.shutdownDialog = build(activity, activity.getString(R.string.btr5_shut_down_device));
            activity.shutdownDialog.show();
        }
    }

    /**
     * Style, layout and centred gravity are the same for both dialogs; only the title text
     * differs.
     */
    private static CommonDialog build(Lcbt1SettingActivity activity, String title) {
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(activity);
        builder.setStyle(R.style.default_dialog_theme);
        builder.setLayout(R.layout.common_default_layout);
        builder.addClickListener(R.id.btn_cancel, activity.clickListener);
        builder.addClickListener(R.id.btn_confirm, activity.clickListener);
        builder.setText(R.id.tv_title, title);
        builder.setGravity(Gravity.CENTER);
        return builder.build();
    }
}
