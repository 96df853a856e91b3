/*
 * Settings screen listing five actions: rename, firmware upgrade, clear pairing, restore settings
 * and shut down. A row tap either opens the OTA page or builds a confirmation dialog on first use
 * and reuses it afterwards. Every dialog shares dialogClickListener, which finds the dialog to act
 * on by checking which one is showing. Confirming sends a command through commandHelper, built in
 * onCreate, and then closes the screen, reporting result 14 after a rename and 13 after a restore.
 * A disconnect while not started closes the page at once.
 */
package com.telrizo.controlmoduel.model.btr7control.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.utws5Control.ui.EdrUpgradeActivity;
import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;

import java.nio.charset.StandardCharsets;

import texts.DialogTextUtils;
import p6.DeviceCommander;
import adapter.SettingAdapter;
import s2.BleEventListener;
import s2.ClickRunnable;
import com.telrizo.controlmoduel.views.CommonDialog;
import manager.DeviceManager;

public class Btr7SettingActivity extends EdrUpgradeActivity {
    public static final int DEFAULT_INDEX;
    public String deviceName;
    public String[] menuItems;
    public String version3;
    public CommonDialog renameDialog, shutDownDialog, restoreDialog, clearPairingDialog;
    /**
     * Created in onCreate from the inherited connection; every confirm button relies on it already
     * existing.
     */
    public DeviceCommander commandHelper;

    public final BleEventListener emptyCallback = new EmptyConnectionCallback();

    /**
     * The showing checks run in a fixed order (rename, restore, clear pairing, shut down), so if
     * more than one dialog were visible, only the first would be handled.
     */
    public final View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_cancel) {
                if (renameDialog != null && renameDialog.isShowing()) {
                    renameDialog.cancel();
                } else if (restoreDialog != null && restoreDialog.isShowing()) {
                    restoreDialog.cancel();
                } else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                    clearPairingDialog.cancel();
                } else if (shutDownDialog != null && shutDownDialog.isShowing()) {
                    shutDownDialog.cancel();
                }
            } else if (id == R.id.btn_confirm) {
                if (renameDialog != null && renameDialog.isShowing()) {
                    EditText editText = renameDialog.findViewById(R.id.et_bt_rename);

                    // An empty or unchanged name sends nothing and sets no result, yet still falls
                    // through to close the dialog and the page.
                    if(editText.getText().toString().isEmpty()||editText.getText().toString().equals(deviceName)){

                    }else{
                        boolean flag = false;
                        byte[] nameBytes = editText.getText().toString().getBytes(StandardCharsets.UTF_8);
                        // Names over 30 UTF-8 bytes are refused with a toast and the dialog stays
                        // open; the limit also keeps the length within one positive byte. The
                        // limit counts bytes, so multi-byte characters let fewer than 30
                        // characters exceed it.
                        if (nameBytes.length <= 30) {
                            // frame: 0xFF, name length, name bytes, 0xFF
                            int frameLength = nameBytes.length + 3;
                            byte[] frame = new byte[frameLength];
                            frame[0] = -1;
                            frame[1] = (byte) nameBytes.length;
                            int end = frameLength - 1;
                            frame[end] = -1;
                            // Copies name byte i-2 into frame slot i, filling slots 2 up to the
                            // closing 0xFF.
                            for (int i = 2; i < end; i++) {
                                frame[i] = nameBytes[i - 2];
                            }
                            commandHelper.sendCommand(6145, frame);
                            flag = true;
                        }
                        if(!flag){
                            DeviceManager.getToastHelper().showToastRes(R.string.rename_failure);
                            return;
                        }else{
                            // Btr7Activity responds to result 14 by sending command 2049 through
                            // its state tab.
                            setResult(14);
                        }

                    }



                    renameDialog.cancel();
                    finish();
                } else if (restoreDialog != null && restoreDialog.isShowing()) {
                    commandHelper.sendCommand(4355, new byte[0]);
                    // Btr7Activity's onActivityResult acts only on 14, so this code triggers
                    // nothing there.
                    setResult(13);
                    restoreDialog.cancel();
                    finish();
                } else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                    // Clear pairing sets no result code.
                    commandHelper.sendCommand(4356, new byte[0]);
                    clearPairingDialog.cancel();
                    finish();
                } else if (shutDownDialog != null && shutDownDialog.isShowing()) {
                    commandHelper.sendCommand(4354, new byte[0]);
                    shutDownDialog.cancel();
                    finish();
                }
            }
        }
    };

    public final SettingAdapter.OnItemClickListener itemClickListener = new SettingAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Positions follow menuItems in onCreate: 0 rename, 1 OTA, 2 clear pairing, 3 restore,
            // 4 shut down. Reordering that array requires changing these branches.
            if (position == 0) {
                // Each dialog is built on first use and reused on later taps.
                if (renameDialog == null) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(Btr7SettingActivity.this);
                    builder.setTheme(R.style.default_dialog_theme);
                    builder.setContentView(R.layout.dialog_rename);
                    builder.cancelable = true;
                    builder.setOnClickListener(R.id.btn_cancel, dialogClickListener);
                    builder.setOnClickListener(R.id.btn_confirm, dialogClickListener);
                    builder.setGravity(Gravity.CENTER);
                    renameDialog = builder.create();
                    if (deviceName != null) {
                        builder.setText(R.id.et_bt_rename, deviceName);
                    }
                }
                renameDialog.show();
            } else if (position == 1) {
                Intent intent1 = new Intent(Btr7SettingActivity.this, OtaUpgradeActivity.class);
                // Forwards the version received from Btr7Activity along with device type 18. The
                // request 153 result is not handled here, because onActivityResult only calls
                // super.
                intent1.putExtra("version",version3);
                intent1.putExtra("deviceType", getDeviceId());
                startActivityForResult(intent1, 153);
                overridePendingTransition(R.anim.push_right_in, 0);
            } else if (position == 2) {
                if (clearPairingDialog == null) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(Btr7SettingActivity.this);
                    builder.setTheme(R.style.default_dialog_theme);
                    builder.setContentView(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.setOnClickListener(R.id.btn_cancel, dialogClickListener);
                    builder.setOnClickListener(R.id.btn_confirm, dialogClickListener);
                    builder.setGravity(Gravity.CENTER);
                    clearPairingDialog = builder.create();
                    TextView tv_title = (TextView) clearPairingDialog.getView(R.id.tv_title);
                    String middleText = getString(R.string.clear_pairing);
                    // DialogTextUtils receives the label and "?" to build the title.
                    DialogTextUtils.setJoinedText(middleText, "?", tv_title);
                }
                clearPairingDialog.show();
            } else if (position == 3) {
                if (restoreDialog == null) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(Btr7SettingActivity.this);
                    builder.setTheme(R.style.default_dialog_theme);
                    builder.setContentView(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.setOnClickListener(R.id.btn_cancel, dialogClickListener);
                    builder.setOnClickListener(R.id.btn_confirm, dialogClickListener);
                    builder.setGravity(Gravity.CENTER);
                    restoreDialog = builder.create();
                    TextView tv_title = (TextView) restoreDialog.getView(R.id.tv_title);
                    String text = getString(R.string.eh3_restore_setting_sure);
                    // Reuses a string written for another model by replacing the "EH3" substring
                    // with "BTR7".
                    tv_title.setText(text.replace("EH3", "BTR7"));
                }
                restoreDialog.show();
            } else if (position == 4) {
                if (shutDownDialog == null) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(Btr7SettingActivity.this);
                    builder.setTheme(R.style.default_dialog_theme);
                    builder.setContentView(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.setOnClickListener(R.id.btn_cancel, dialogClickListener);
                    builder.setOnClickListener(R.id.btn_confirm, dialogClickListener);
                    builder.setGravity(Gravity.CENTER);
                    shutDownDialog = builder.create();
                    TextView tv_title = (TextView) shutDownDialog.getView(R.id.tv_title);
                    String middleText = getString(R.string.btr5_shut_down_device);
                    DialogTextUtils.setJoinedText(middleText, "?", tv_title);
                }
                shutDownDialog.show();
            }
        }
    };

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utws_setting);
        // The extra keys match those Btr7Activity puts when it opens this screen.
        this.deviceName = this.getIntent().getStringExtra("deviceName");
        this.device = (BluetoothDevice) this.getIntent().getParcelableExtra("device");
        version3 =  this.getIntent().getStringExtra("version");

        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        TextView tv_title = findViewById(R.id.tv_toolbar);
        tv_title.setText(this.getString(R.string.settingmenu_setting));

        //如果我们要用ActionBar来做顶部的导航栏，那么就要对ActionBar进行一些设置
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new ClickRunnable(20, this));
        // The order here fixes the positions handled in itemClickListener.
        this.menuItems = new String[]{this.getString(R.string.bt_rename), this.getString(R.string.ota_title),
                this.getString(R.string.clear_pairing),
                this.getString(R.string.eh3_restore_setting),
                this.getString(R.string.btr5_shut_down_device)};
        RecyclerView rv = findViewById(R.id.rv_setting_list);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        SettingAdapter adapter = new SettingAdapter(this.menuItems);
        adapter.onItemClickListener = this.itemClickListener;
        rv.setAdapter(adapter);

        // emptyCallback is the listener passed to the commander, and connection is inherited.
        this.commandHelper = new DeviceCommander(this.emptyCallback, this.connection);
    }

    @Override
    public final void onServiceMessage(Message msg) {
        switch (msg.what) {
            // device disconnected
            case 262146:
                // Unlike Btr7Activity, the page closes immediately, with no top-activity check or
                // delay. When started is set, nothing happens.
                if (!started) {
                    DeviceManager.getToastHelper().showToast(getString(R.string.fiio_q5_disconnect));
                    this.finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // device type of the BTR7
    @Override
    public final int getDeviceId() {
        return 18;
    }
}
