/*
 * Shows a one-item settings list for restoring KA3 settings. Tapping that item builds a
 * confirmation dialog on first use and shows it; later taps reuse the same dialog. The dialog's
 * cancel button goes to SettingClickAction with code 1 and its confirm button to
 * RestoreDialogCancelListener with code 12. Toolbar navigation uses SettingClickAction with code
 * 0.
 */
package com.telrizo.controlmoduel.model.ka3.ui;

import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adapter.SettingAdapter;
import com.telrizo.controlmoduel.views.CommonDialog;
import listener.RestoreDialogCancelListener;
import settings.SettingCallback;
import settings.SettingClickAction;

public class Ka3SettingActivity extends BaseAppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Null until the first tap on the restore item, then kept for every later tap.
     */
    public CommonDialog restoreDialog;
    public CommonDialog pendingDialog;
    public ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_utws_setting;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new SettingClickAction(this, 0));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_setting_list);
        // One entry, so position 0 is the only position the listener can receive.
        String[] settingArray = new String[]{
                getString(R.string.eh3_restore_setting)
                };
        SettingAdapter adapter = new SettingAdapter(settingArray);
        // settingItemListener is a field initializer, so it is set when the activity is
        // constructed, before onCreate reads it.
        adapter.onItemClickListener = settingItemListener;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    public final SettingAdapter.OnItemClickListener settingItemListener = new SettingAdapter.OnItemClickListener() {
        @Override
        public final void onItemClick(int position) {
            if (position == DEFAULT_VALUE) {
                    // The dialog is built once per activity instance; the builder settings below
                    // apply only on that first tap.
                    if(restoreDialog == null){
                        CommonDialog.CommonDialogBuilder<CommonDialog> builder = new CommonDialog.CommonDialogBuilder<>(Ka3SettingActivity.this);
                        builder.setTheme(R.style.default_dialog_theme);
                        builder.setLayout(R.layout.common_default_layout);
                        builder.cancelable = true;
                        builder.addClickListener(R.id.btn_cancel, new SettingClickAction(Ka3SettingActivity.this, 1));
                        builder.addClickListener(R.id.btn_confirm, new RestoreDialogCancelListener(12, Ka3SettingActivity.this));
                        builder.setGravity(Gravity.CENTER);
                        // Reuses the EH3 confirmation text, replacing every "EH3" in it with
                        // "KA3".
                        builder.setText(R.id.tv_title, getString(R.string.eh3_restore_setting_sure).replace("EH3","KA3"));
                        restoreDialog = builder.build();
                    }
                    // Shows the same instance each time, so the cancel and confirm handlers stay
                    // the ones attached when it was built.
                    restoreDialog.show();
            }
        }
    };
    public final SettingCallback backClickListener = new SettingCallback(this, 0);
}
