/*
 * Shows a settings list with one entry, restore settings, and a confirmation dialog when it is
 * tapped. onCreate reads the device type from the launching intent and sets up the toolbar and
 * list. It hands taps to itemClickListener, which builds the dialog on first use and reuses it
 * afterwards. The dialog title is the restore string with "EH3" replaced by a product name picked
 * by that type.
 */
package com.telrizo.controlmoduel.model.q11.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;

import adapter.SettingAdapter;
import com.telrizo.controlmoduel.views.CommonDialog;
import listener.RestoreDialogCancelListener;
import q11.Q11SettingClickListener;

public class Q11SettingActivity extends BaseAppCompatActivity {
    public CommonDialog restoreDialog;
    /**
     * Starts at 104 and is overwritten in onCreate from the "device_type" extra, which also falls
     * back to 104 when the extra is absent.
     */
    public int deviceType = 104;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_utws_setting;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceType = getIntent().getIntExtra("device_type", 104);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle(getString(R.string.settingmenu_setting));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The list holds a single entry, so position 0 is the only position itemClickListener can
        // receive.
        String[] menuItems = new String[]{
                getString(R.string.eh3_restore_setting),
        };
        RecyclerView recyclerView = findViewById(R.id.rv_setting_list);
        SettingAdapter adapter = new SettingAdapter(menuItems);
        adapter.onItemClickListener = itemClickListener;
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    public final SettingAdapter.OnItemClickListener itemClickListener = new SettingAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (position == 0) {
                // The dialog is built once and cached in restoreDialog, so its title reflects
                // deviceType at the first tap; later taps only show it again.
                if (null == restoreDialog){
                    CommonDialog.CommonDialogBuilder dialogBuilder = new CommonDialog.CommonDialogBuilder(Q11SettingActivity.this);
                    dialogBuilder.setStyle(R.style.default_dialog_theme);
                    dialogBuilder.setLayout(R.layout.common_default_layout);
                    dialogBuilder.cancelable = true;
                    dialogBuilder.setOnClickListener(R.id.btn_cancel, new RestoreDialogCancelListener(17,Q11SettingActivity.this));
                    dialogBuilder.setOnClickListener(R.id.btn_confirm, new Q11SettingClickListener(Q11SettingActivity.this, 1));
                    dialogBuilder.setGravity(Gravity.CENTER);
                    // Picks the name put into the title: 104 gives "FiiO Q11", 106 gives "FiiO
                    // KA13", 107 gives "FIIO KA11", and any other type just removes "EH3" from the
                    // sentence.
                    if (deviceType == 104) {
                        dialogBuilder.setText(R.id.tv_title,getString(R.string.eh3_restore_setting_sure).replace("EH3","FiiO Q11"));
                    } else if (deviceType == 106) {
                        dialogBuilder.setText(R.id.tv_title,getString(R.string.eh3_restore_setting_sure).replace("EH3","FiiO KA13"));
                    } else if (deviceType == 107) {
                        dialogBuilder.setText(R.id.tv_title,getString(R.string.eh3_restore_setting_sure).replace("EH3","FIIO KA11"));
                    } else {
                        dialogBuilder.setText(R.id.tv_title,getString(R.string.eh3_restore_setting_sure).replace("EH3",""));
                    }
                    restoreDialog = dialogBuilder.build();
                }
                restoreDialog.show();
            }
        }
    };

}
