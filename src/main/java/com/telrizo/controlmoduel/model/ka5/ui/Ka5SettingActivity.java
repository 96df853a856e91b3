/*
 * Shows a one-item settings list whose only entry, restore settings, opens a confirmation dialog.
 * The dialog is built on the first tap and kept in restoreDialog, so later taps show the same
 * instance. Its cancel and confirm buttons are handled by ButtonClickAction and
 * SettingClickListener.
 */
package com.telrizo.controlmoduel.model.ka5.ui;

import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import clickaction.ButtonClickAction;
import adapter.SettingAdapter;
import settingaction.SettingClickListener;
import com.telrizo.controlmoduel.views.CommonDialog;

public class Ka5SettingActivity extends BaseAppCompatActivity {
    public static final int defaultIndex = 0;
    public CommonDialog restoreDialog;
    public CommonDialog pendingDialog;
    public ExecutorService executor = Executors.newCachedThreadPool();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new SettingClickListener(this, 0));
        RecyclerView rvSettingList = findViewById(R.id.rv_setting_list);
        String[] settingList = new String[]{getString(R.string.eh3_restore_setting)};
        SettingAdapter settingAdapter = new SettingAdapter(settingList);
        // restoreListener is a field initializer, so it is already assigned by the time onCreate
        // runs.
        settingAdapter.onItemClickListener = restoreListener;
        rvSettingList.setAdapter(settingAdapter);
        rvSettingList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_utws_setting;
    }



    public final SettingAdapter.OnItemClickListener restoreListener = new SettingAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The list has a single item, so only position 0 does anything.
            switch (position) {
                case 0://restore
                    // Built once per activity instance; later taps reuse it.
                    if (restoreDialog == null) {
                        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(Ka5SettingActivity.this);
                        builder.setStyle(R.style.default_dialog_theme);
                        builder.setContentView(R.layout.common_default_layout);
                        builder.cancelable = true;
                        builder.addViewOnClick(R.id.btn_cancel, new ButtonClickAction(7, Ka5SettingActivity.this));
                        // Confirm uses the same SettingClickListener class as the toolbar, with
                        // code 1 instead of 0.
                        builder.addViewOnClick(R.id.btn_confirm, new SettingClickListener(Ka5SettingActivity.this, 1));
                        builder.setGravity(Gravity.CENTER);
                        String string = Ka5SettingActivity.this.getString(R.string.eh3_restore_setting_sure);
                        // Reuses the EH3 restore prompt and swaps the text EH3 for KA5; if the
                        // translated string lacks that text, it is shown unchanged.
                        builder.setText(R.id.tv_title, string.replace("EH3", "KA5"));
                        restoreDialog = builder.build();
                    }
                    restoreDialog.show();
                    break;
            }
        }
    };


}
