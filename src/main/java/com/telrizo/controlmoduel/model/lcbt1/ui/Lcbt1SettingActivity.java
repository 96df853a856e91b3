/*
 * Settings screen with three rows: the device version, restore settings and shut down. It reads
 * the version from the "version" extra, builds the row titles once in onCreate and binds them
 * through SettingsAdapter, whose row clicks go to SettingItemClickListener. clickListener handles
 * the confirm and cancel buttons of the restore and shutdown dialogs. On confirm it sends command
 * 1028 or 1061 through commandSender. Service messages are ignored.
 */
package com.telrizo.controlmoduel.model.lcbt1.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.views.CommonDialog;
import navigation.BackClickListener;
import com.telrizo.controlmoduel.model.lcbt1.model.Lcbt1SettingModel;

public class Lcbt1SettingActivity extends ServiceActivity {
    public SettingsAdapter settingsAdapter = new SettingsAdapter();
    public String[] menuItems = null;
    /**
     * clickListener tells which dialog a button belongs to by checking which of these two is
     * showing. A null dialog counts as not showing.
     */
    public CommonDialog shutdownDialog;
    public CommonDialog restoreDialog;
    public Lcbt1SettingModel commandSender;

    /**
     * Set from the "version" extra, and null if the caller passed none.
     */
    public String version;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utws_setting);
        Intent intent = getIntent();
        version = intent.getStringExtra("version");
        // Commands from this screen go out through the app's CommMSGController.
        commandSender = new Lcbt1SettingModel(null, CommMSGController.getmInstance());
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar);
        tvTitle.setText(getString(R.string.settingmenu_setting));
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        // String concatenation turns a null version into the text "null". The array order is the
        // position order the adapter binds.
        menuItems = new String[]{
                getString(R.string.q5s_version) + version,
                getString(R.string.eh3_restore_setting),
                getString(R.string.btr5_shut_down_device),
        };

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_setting_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(settingsAdapter);

        // items is assigned after setAdapter, so getItemCount returns 0 until this line, and
        // notifyDataSetChanged then binds the three rows.
        settingsAdapter.items = menuItems;
        settingsAdapter.notifyDataSetChanged();
    }

    @Override
    public final int getDeviceId() {
        // Same device id 10 as Lcbt1Activity.
        return 10;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty, so no service message changes this screen.
     */
    @Override
    public final void onServiceMessage(Message msg) {

    }

    @Override
    public final void finish() {
        super.finish();
        // The exit slide runs after super.finish, as in the other screens.
        overridePendingTransition(0, R.anim.push_right_out);
    }

    public final class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingViewHolder> {
        public String[] items;

        @NonNull
        @Override
        public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SettingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_utws_setting, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {
            final String title = items[position];
            holder.titleText.setText(title);
            // A fresh listener is set on each bind so it acts on the holder now showing this row.
            holder.itemView.setOnClickListener(new SettingItemClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            return items != null ? items.length : 0;
        }

        public final class SettingViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;

            public SettingViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.tv_setting_title);
            }
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Restore is checked before shutdown, so if both dialogs were showing only restore
            // would act.
            if (R.id.btn_confirm == id) {
                if (restoreDialog != null && restoreDialog.isShowing()) {
                    // Confirming restore sends command 1028 with an empty payload, closes the
                    // dialog and then finishes this screen.
                    commandSender.sendCommand(1028, new byte[]{});
                    if (restoreDialog != null) {
                        restoreDialog.cancel();
                    }
                    finish();
                } else if (shutdownDialog != null && shutdownDialog.isShowing()) {
                    // Confirming shutdown sends 1061 with an empty payload and closes the dialog,
                    // but leaves this screen open.
                    commandSender.sendCommand(1061, new byte[]{});
                    if (shutdownDialog != null) {
                        shutdownDialog.cancel();
                    }
                }
            } else if (R.id.btn_cancel == id) {
                // Cancel only closes whichever dialog is showing, and no command is sent.
                if (restoreDialog != null && restoreDialog.isShowing()) {
                    if (restoreDialog != null) {
                        restoreDialog.cancel();
                    }
                } else if (shutdownDialog != null && shutdownDialog.isShowing()) {
                    if (shutdownDialog != null) {
                        shutdownDialog.cancel();
                    }
                }
            }
        }
    };
}
