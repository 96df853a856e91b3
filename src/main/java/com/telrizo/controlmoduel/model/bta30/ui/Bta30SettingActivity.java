/*
 * Settings screen for a BTA30 that turns list taps into device commands through Bta30SettingModel.
 * The model builds each command and hands the bytes back through settingListener, which writes
 * them with the inherited bleManager. onCreate reads the name, version and type from the starting
 * intent before it builds the model and the list, and the row order fixed there is what
 * onItemClick's position switch depends on.
 */
package com.telrizo.controlmoduel.model.bta30.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.activity.BleUpgradeActivity;
import com.telrizo.controlmoduel.model.bta30.listener.Bta30SettingListener;
import com.telrizo.controlmoduel.model.bta30.model.Bta30SettingModel;
import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;

import navigation.NavBackListener;

/**
 * BTA30 settings list: rename, firmware upgrade, clear pairing, restore, power off. A rename
 * returns result 4101, which makes the state tab query the device again. The upgrade row opens the
 * firmware chooser, whose file or version comes back under request 153 and is upgraded here.
 */
public class Bta30SettingActivity extends BleUpgradeActivity {
    public static final int RESULT_RENAMED = 4101;
    public Bta30SettingModel settingModel;
    public String deviceName;
    public String version;
    public int deviceType;

    /**
     * Only writes are acted on; the query start and end callbacks are left empty, so this screen
     * shows no busy state.
     */
    public final Bta30SettingListener settingListener = new Bta30SettingListener() {
        @Override
        public void onWriteData(byte[] data) {
            bleManager.write(data);
        }

        @Override
        public void onStartQuery() {
        }

        @Override
        public void onEndQuery() {
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bta30_setting;
    }

    @Override
    public int getProductId() {
        // Reports the type read from the intent to the upgrade base class.
        return deviceType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceName = getIntent().getStringExtra("deviceName");
        version = getIntent().getStringExtra("version");
        // Falls back to 9 when the starting intent carries no type.
        deviceType = getIntent().getIntExtra("deviceType", 9);
        settingModel = new Bta30SettingModel(settingListener, new Handler(Looper.getMainLooper()));
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        // The visible title goes in tv_toolbar instead, so the action bar's own title is cleared.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavBackListener(this));
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.settingmenu_setting);
        // Row order is the contract with onItemClick: 0 rename, 1 upgrade, 2 clear pairing, 3
        // restore, 4 power off.
        String[] items = {getString(R.string.bt_rename), getString(R.string.ota_title), getString(R.string.clear_pairing),
                getString(R.string.eh3_restore_setting), getString(R.string.k9_close_device)};
        ListView list = findViewById(R.id.lv_setting);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener((parent, view, position, id) -> onItemClick(position, items[position]));
    }

    public void onItemClick(int position, String title) {
        switch (position) {
            case 0:
                EditText input = new EditText(this);
                input.setText(deviceName);
                new AlertDialog.Builder(this).setTitle(title).setView(input)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, (d, w) -> {
                            String name = input.getText().toString();
                            // An empty name is never sent; the local name and the result change
                            // only when rename returns true, so a refused rename leaves the
                            // caller's state tab alone.
                            if (!name.isEmpty() && settingModel.rename(name)) {
                                deviceName = name;
                                setResult(RESULT_RENAMED);
                            }
                        }).show();
                break;
            case 1:
                Intent intent = new Intent(this, OtaUpgradeActivity.class);
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("version", version);
                // Passes the type and current version to the chooser; its answer comes back under
                // request 153.
                startActivityForResult(intent, 153);
                break;
            default:
                new AlertDialog.Builder(this).setMessage(title + "?")
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, (d, w) -> {
                            // Rows 2 to 4 share one confirmation whose message is the row title
                            // plus a question mark; for example tapping row 4 and pressing OK
                            // calls deviceOff.
                            if (position == 2) settingModel.clearPairing();
                            else if (position == 3) settingModel.restore();
                            else settingModel.deviceOff();
                        }).show();
                break;
        }
    }
}
