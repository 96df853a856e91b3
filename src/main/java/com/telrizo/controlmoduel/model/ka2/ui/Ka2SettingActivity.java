/*
 * Shows a settings list with a single restore entry; tapping it opens a confirmation dialog that
 * is built once and then reused. The toolbar back button uses ButtonClickListener with 0, while
 * the dialog's cancel and confirm buttons use ButtonClickListener with 1 and ActionClickListener
 * with 9.
 */
package com.telrizo.controlmoduel.model.ka2.ui;

import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;

import action.ActionClickListener;
import listener.ButtonClickListener;
import listener.DismissClickListener;
import com.telrizo.controlmoduel.views.CommonDialog;
import adapter.SettingAdapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Ka2SettingActivity extends BaseAppCompatActivity {
    public CommonDialog restoreDialog;
    public CommonDialog confirmDialog;
    public static final int defaultValue = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_utws_setting;
    }

    public ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ButtonClickListener(this, defaultValue));
        RecyclerView settingList = findViewById(R.id.rv_setting_list);
        // The list holds one item, so position 0 is the only position the click listener acts on.
        String[] items = {getString(R.string.eh3_restore_setting)};
        SettingAdapter adapter = new SettingAdapter(items);
        adapter.onItemClickListener = restoreListener;
        settingList.setAdapter(adapter);
        settingList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    public final SettingAdapter.OnItemClickListener restoreListener = new SettingAdapter.OnItemClickListener() {
        @Override
        public final void onItemClick(int position) {
            if (position == 0) {
                // Built lazily on the first tap and kept in restoreDialog, so later taps just show
                // the same dialog again.
                if (restoreDialog == null) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(Ka2SettingActivity.this);
                    builder.setStyle(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.addClickListener(R.id.btn_cancel, new ButtonClickListener(Ka2SettingActivity.this, 1));
                    builder.addClickListener(R.id.btn_confirm, new ActionClickListener(9, Ka2SettingActivity.this));
                    builder.setGravity(Gravity.CENTER);
                    // The shared restore prompt string has "EH3" swapped for "KA2"; text without
                    // that token is shown unchanged.
                    builder.setText(R.id.tv_title, getString(R.string.eh3_restore_setting_sure).replace("EH3", "KA2"));
                    restoreDialog = builder.build();
                }
                restoreDialog.show();
            }
        }
    };


    public final DismissClickListener actionListener = new DismissClickListener(Ka2SettingActivity.this, 0);
}
