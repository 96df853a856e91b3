/*
 * Shows a settings screen whose list holds a single restore entry, and asks for confirmation in a
 * dialog when that entry is tapped. onCreate sets up the toolbar, whose back click goes to
 * DialogClickListener with code 0. It then fills a vertical RecyclerView through SettingAdapter
 * and attaches adapterListener. Tapping position 0 builds restoreDialog once, caches it and shows
 * it; later taps reuse the same instance. The dialog's cancel and confirm buttons hand this
 * activity to RestoreDialogCancelListener (code 3) and DialogClickListener (code 1).
 */
package com.telrizo.controlmoduel.model.ka1.ui;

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
import clickaction.DialogClickListener;
import com.telrizo.controlmoduel.views.CommonDialog;
import listener.RestoreDialogCancelListener;
import task.DelayedTask;

public class Ka1SettingActivity extends BaseAppCompatActivity {

    /**
     * Cached pool from Executors: it creates threads on demand and reuses idle ones.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Stays null until the first tap on position 0, then holds the built dialog for the rest of
     * the activity's life.
     */
    public CommonDialog restoreDialog; // 恢复出厂弹窗

    @Override
    public final int getLayoutId() {
        return R.layout.activity_utws_setting;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new DialogClickListener(this, 0));
        RecyclerView rvSettingList = findViewById(R.id.rv_setting_list);
        // A one-element array means the list has exactly one row, so position 0 is the only index
        // onItemClick can receive.
        SettingAdapter settingAdapter = new SettingAdapter(new String[]{getString(R.string.eh3_restore_setting)});
        // adapterListener is a field initializer, so it already exists when onCreate runs and is
        // never null here.
        settingAdapter.onItemClickListener = adapterListener;
        rvSettingList.setAdapter(settingAdapter);
        rvSettingList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    // 点击事件
    public final SettingAdapter.OnItemClickListener adapterListener = new SettingAdapter.OnItemClickListener() {
        @Override
        public final void onItemClick(int position) {
            if (position == 0) {
                // 弹出对话框
                if (restoreDialog == null){
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(Ka1SettingActivity.this);
                    builder.setStyle(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.addOnClickListener(R.id.btn_cancel, new RestoreDialogCancelListener(3, Ka1SettingActivity.this));
                    builder.addOnClickListener(R.id.btn_confirm, new DialogClickListener(Ka1SettingActivity.this, 1)); // 弹窗点击事件
                    builder.setGravity(Gravity.CENTER);
                    // The shared restore string is reused for this model by replacing each "EH3"
                    // in it with "KA1".
                    builder.setText(R.id.tv_title, Ka1SettingActivity.this.getString(R.string.eh3_restore_setting_sure).replace("EH3", "KA1"));
                    restoreDialog = builder.build();
                }
                restoreDialog.show();
            }
       }
    };

    public CommonDialog settingDialog ;
    /**
     * Created with code 10 and this activity when the instance is constructed, before onCreate.
     */
    public final DelayedTask clickTask = new DelayedTask(10, this);

}
