/*
 * Settings screen for a connected earbud device: it lists actions in a RecyclerView and turns a
 * tapped row into a direct command, a confirmation dialog, a mic-mode picker or a launch of the
 * OTA screen. Every device command from this screen goes through one shared CommandSender. The
 * intent extras read in onCreate fix the row set for the life of the screen, and ItemClickListener
 * maps positions to actions in the same order, so the two lists must change together. Each
 * confirmation dialog is built on first use and cached in a field. A single ButtonClickListener
 * serves the confirm and cancel buttons of all of them and decides what to send by checking which
 * cached dialog is showing.
 */
package com.telrizo.controlmoduel.model.utwsControl.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.activity.BleUpgradeActivity;
import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;

import bluetooth.BleManager;
import ble.BleConfig;
import command.CommandSender;
import listener.ModeSelectListener;
import navigation.NavBackListener;
import texts.DialogTextUtils;
import com.telrizo.controlmoduel.views.CommonDialog;

import java.util.regex.Pattern;

import adapter.SettingAdapter;

public class UtwsSettingActivity extends BleUpgradeActivity {

    public static final int INITIAL_STATE;
    /**
     * One sender is shared by the item listener and the button listener, so commands from the list
     * and from the dialogs go through the same object.
     */
    public final CommandSender commandSender = new CommandSender();
    /**
     * The dialog fields stay null until the matching show method first runs, which is why
     * ButtonClickListener null-checks each one before asking whether it is showing.
     */
    public CommonDialog renameDialog;
    public CommonDialog restoreDialog;
    public CommonDialog clearPairingDialog;
    public CommonDialog shutdownDialog;
    public CommonDialog pairingModeDialog;
    //版本
    public String firmwareVersion5;
    /**
     * Set from the "factory_mode" extra; it selects the longer row list in onCreate and the
     * matching position mapping in ItemClickListener.
     */
    public boolean factoryMode = false;
    public final ItemClickListener itemClickListener = new ItemClickListener();
    public final ButtonClickListener buttonClickListener = new ButtonClickListener();
    public final NameTextWatcher renameTextWatcher = new NameTextWatcher();
    /**
     * Assigned when the rename dialog is first built and read by both the text watcher and the
     * rename confirm branch, so it is null before the rename dialog has been shown.
     */
    public EditText renameInput;

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_utws_setting;
    }

    /**
     * Plays the slide-out-to-right animation on every close, including the close that follows a
     * confirmed restore.
     */
    @Override
    public final void finish() {
        super.finish();
        this.overridePendingTransition(0, R.anim.push_right_out);
    }

    /**
     * Marks the shared BleConfig with upgrade type 3 and points BleManager's callback at the
     * callback held by that config.
     */
    @Override
    public final void startDeviceUpgrade() {
        BleConfig config = BleConfig.getInstance();
        config.type = 3;
        BleManager.Holder.INSTANCE.setCallback(config.callback);
    }

    /**
     * Only delegates; the result of the OTA screen, started with request code 153, is handled by
     * the superclass.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // device is inherited, and it stays null if the extra is absent, a case showRenameDialog
        // checks for.
        device = (BluetoothDevice) getIntent().getParcelableExtra("device");
        firmwareVersion5 = getIntent().getStringExtra("version");
        factoryMode = getIntent().getBooleanExtra("factory_mode", false);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.tb_toolbar);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(getString(R.string.settingmenu_setting));
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        this.setSupportActionBar(toolbar);
        NavBackListener listener = new NavBackListener(this);
        toolbar.setNavigationOnClickListener(listener);
        // The order of these arrays is the position contract for ItemClickListener: factory mode
        // adds rows at positions 0 and 5, shifting restore to 1, rename to 6 and OTA to 7, while
        // the normal list runs from restore at 0 to OTA at 5.
        String[] entries;
        if (factoryMode) {
        entries = new String[] {
                "DUT模式",
                this.getString(R.string.eh3_restore_setting),
                this.getString(R.string.clear_pairing),
                this.getString(R.string.enter_pairing_mode),
                this.getString(R.string.utws_left_right_power_off),
                "CVC双麦开关控制",
                this.getString(R.string.bt_rename),
                this.getString(R.string.ota_title)};
        }else {
            entries = new String[] {
                    this.getString(R.string.eh3_restore_setting),
                    this.getString(R.string.clear_pairing),
                    this.getString(R.string.enter_pairing_mode),
                    this.getString(R.string.utws_left_right_power_off),
                    this.getString(R.string.bt_rename),
                    this.getString(R.string.ota_title)};
        }
        RecyclerView settingList = (RecyclerView) findViewById(R.id.rv_setting_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        settingList.setLayoutManager(layoutManager);
        SettingAdapter adapter = new SettingAdapter(entries);
        // The adapter reports clicks by position only, so the listener must use the same array
        // order chosen above.
        adapter.itemClickListener = itemClickListener;
        settingList.setAdapter(adapter);
    }

    /**
     * Connection and name events cause no change on this screen; this method and onNameReceived
     * are left empty.
     */
    @Override
    public final void onConnected() {
    }

    public final void onNameReceived(String name) {
    }

    @Override
    public final int getProductId() {
        return 7;
    }

    /**
     * Built only on the first call and reused afterwards, so the title is set once and later calls
     * just show the cached dialog; both buttons are routed to buttonClickListener.
     */
    public final void showClearPairingDialog() {
        if (this.clearPairingDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(this);
            builder.setStyle(R.style.default_dialog_theme);
            builder.setLayout(R.layout.common_default_layout);
            builder.cancelable = true;
            builder.setOnClickListener(R.id.btn_cancel, this.buttonClickListener);
            builder.setOnClickListener(R.id.btn_confirm, this.buttonClickListener);
            builder.setGravity(Gravity.CENTER);
            this.clearPairingDialog = builder.build();
            TextView titleTv = (TextView) this.clearPairingDialog.findView(R.id.tv_title);
            // The label and a question mark are handed to DialogTextUtils to fill the title view.
            DialogTextUtils.setText(this.getString(R.string.clear_pairing), "?", titleTv);
        }
        this.clearPairingDialog.show();
    }

    public final void showRestoreDialog() {
        if (this.restoreDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(this);
            builder.setStyle(R.style.default_dialog_theme);
            builder.setLayout(R.layout.common_default_layout);
            builder.cancelable = true;
            builder.setOnClickListener(R.id.btn_cancel, this.buttonClickListener);
            builder.setOnClickListener(R.id.btn_confirm, this.buttonClickListener);
            builder.setGravity(Gravity.CENTER);
            this.restoreDialog = builder.build();
            TextView titleTv = (TextView) this.restoreDialog.findView(R.id.tv_title);
            // Every "EH3" in the shared restore string is replaced with "UTWS3" before it becomes
            // the title.
            titleTv.setText(this.getString(R.string.eh3_restore_setting_sure).replace("EH3","UTWS3"));
        }
        this.restoreDialog.show();
    }

    /**
     * Same lazy build-then-show pattern as the other confirmation dialogs, with the shut-down
     * label as title.
     */
    public final void showShutdownDialog() {
        if (this.shutdownDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(this);
            builder.setStyle(R.style.default_dialog_theme);
            builder.setLayout(R.layout.common_default_layout);
            builder.cancelable = true;
            builder.setOnClickListener(R.id.btn_cancel, this.buttonClickListener);
            builder.setOnClickListener(R.id.btn_confirm, this.buttonClickListener);
            builder.setGravity(Gravity.CENTER);
            this.shutdownDialog = builder.build();
            TextView titleTv = (TextView) this.shutdownDialog.findView(R.id.tv_title);

            DialogTextUtils.setText(this.getString(R.string.btr5_shut_down_device), "?", titleTv);
        }
        this.shutdownDialog.show();
    }

    /**
     * Uses the rename layout instead of the common one. On first build it may prefill the field,
     * then attaches the filter watcher and caches the field in renameInput.
     */
    public final void showRenameDialog() {
        if (this.renameDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(this);
            builder.setStyle(R.style.default_dialog_theme);
            builder.setLayout(R.layout.dialog_rename);
            builder.cancelable = true;
            builder.setOnClickListener(R.id.btn_cancel, this.buttonClickListener);
            builder.setOnClickListener(R.id.btn_confirm, this.buttonClickListener);
            builder.setGravity(Gravity.CENTER);
            this.renameDialog = builder.build();

            // The name is prefilled only when the device and its name are known and the name is
            // shorter than 30 characters; otherwise the field keeps whatever the layout gives it.
            if (this.device != null && this.device.getName() != null && this.device.getName().length() < 30) {

                builder.setText(R.id.et_bt_rename, this.device.getName());
            }
            EditText etBtRename = (EditText) builder.contentView.findViewById(R.id.et_bt_rename);
            // From here on, each edit of the field passes through NameTextWatcher, which restricts
            // the characters the confirm branch later splits into packets.
            etBtRename.addTextChangedListener(this.renameTextWatcher);
            this.renameInput = (EditText) builder.contentView.findViewById(R.id.et_bt_rename);

        }
        this.renameDialog.show();
    }

    /**
     * Same lazy pattern again; confirming this dialog sends command 162/19 with an empty payload.
     */
    public final void showPairingModeDialog() {
        if (this.pairingModeDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(this);
            builder.setStyle(R.style.default_dialog_theme);
            builder.setLayout(R.layout.common_default_layout);
            builder.cancelable = true;
            builder.setOnClickListener(R.id.btn_cancel, this.buttonClickListener);
            builder.setOnClickListener(R.id.btn_confirm, this.buttonClickListener);
            builder.setGravity(Gravity.CENTER);
            this.pairingModeDialog = builder.build();
            TextView titleTv = (TextView) this.pairingModeDialog.findView(R.id.tv_title);
            DialogTextUtils.setText(this.getString(R.string.enter_pairing_mode), "?", titleTv);
        }
        this.pairingModeDialog.show();
    }


    /**
     * Positions follow the entries arrays built in onCreate, and a position with no matching case
     * does nothing.
     */
    public final class ItemClickListener implements SettingAdapter.OnItemClickListener {

        @Override
        public final void onItemClick(int position) {
            if (factoryMode) {
                switch (position) {
                    case 0:
                        // The factory-only first row sends command 162/16 with an empty payload at
                        // once, without a confirmation dialog.
                        commandSender.send(162, 16, new byte[0]);
                        break;
                    case 1:
                        showRestoreDialog();
                        break;
                    case 2:
                        showClearPairingDialog();
                        break;
                    case 3:
                        showPairingModeDialog();
                        break;
                    case 4:
                        showShutdownDialog();
                        break;
                    case 5:
                        // The factory mic row opens a three-item picker, and ModeSelectListener
                        // receives the index of the chosen item.
                        AlertDialog.Builder builder = new AlertDialog.Builder(UtwsSettingActivity.this);
                        String[] itemsSingle = {"打开双麦", "只开主麦", "只开副麦"};
                        ModeSelectListener modeSelectListener = new ModeSelectListener(UtwsSettingActivity.this);
                        builder.setItems(itemsSingle, modeSelectListener);
                        builder.create().show();
                        break;
                    case 6:
                        showRenameDialog();
                        break;
                    case 7:
                        // Forwards this screen's firmware version, expects the result under
                        // request code 153, and slides the new screen in from the right.
                        Intent intent = new Intent(UtwsSettingActivity.this, OtaUpgradeActivity.class);
                        intent.putExtra("version", firmwareVersion5);
                        startActivityForResult(intent, 153);
                        UtwsSettingActivity.this.overridePendingTransition(R.anim.push_right_in, 0);
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        showRestoreDialog();
                        break;
                    case 1:
                        showClearPairingDialog();
                        break;
                    case 2:
                        showPairingModeDialog();
                        break;
                    case 3:
                        showShutdownDialog();
                        break;
                    case 4:
                        showRenameDialog();
                        break;
                    case 5:
                        Intent intent = new Intent(UtwsSettingActivity.this, OtaUpgradeActivity.class);
                        intent.putExtra("version", firmwareVersion5);
                        startActivityForResult(intent, 153);
                        UtwsSettingActivity.this.overridePendingTransition(R.anim.push_right_in, 0);
                        break;
                }
            }


        }
    }


    /**
     * The branches are tested in a fixed order and only the first showing dialog is handled, so
     * one click sends at most one command or command series.
     */
    private final class ButtonClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btn_confirm) {
                if (restoreDialog != null && restoreDialog.isShowing()) {
                    // Restore is the only confirmation that also closes this screen after sending
                    // its command.
                    commandSender.send(162, 17, new byte[0]);//UTWS3 恢复出厂设置
                    if (restoreDialog != null) {
                        restoreDialog.cancel();
                    }
                    finish();
                } else if (shutdownDialog != null && shutdownDialog.isShowing()) {
                    //关机
                    commandSender.send(162, 20, new byte[0]);

                    if (shutdownDialog != null) {
                        shutdownDialog.cancel();
                    }

                } else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                    commandSender.send(162, 18, new byte[0]);
                    if (clearPairingDialog != null) {
                        clearPairingDialog.cancel();
                    }
                } else if (renameDialog != null && renameDialog.isShowing()) {
                    CommandSender commandSender2 = commandSender;
                    // renameInput is set here because the rename dialog can only be showing after
                    // showRenameDialog has built it and cached the field.
                    String msg = renameInput.getText().toString();
                    int length = msg.length();
                    // the name is sent in chunks of 14 characters
                    int i_total_count = length / 14;
                    // Rounds up for a partial chunk: a 30-character name gives 30 / 14 = 2, plus 1
                    // for the remainder of 2, so three chunks covering characters 0-14, 14-28 and
                    // 28-30.
                    if (length % 14 != 0) {
                        ++i_total_count;
                    }
                    String[] temp = new String[i_total_count];

                    // With an empty field the count is 0, so no packet is sent, but the dialog
                    // still closes below.
                    for (int i = 0; i < i_total_count; ++i) {
                        int i_end = (i + 1) * 14;
                        if (i_end > length) {
                            i_end = length;
                        }
                        temp[i] = msg.substring(i * 14, i_end);
                        // Each packet is two header bytes plus the chunk. Byte 0 is the full name
                        // length and byte 1 is the chunk index, so the 30-character example sends
                        // packets of 16, 16 and 4 bytes, all as command 161/34.
                        byte[] values = new byte[temp[i].length() + 2];
                        values[0] = (byte) length;
                        values[1] = (byte) i;
                        // Copying temp[i].length() bytes matches the encoded size because the
                        // watcher leaves only ASCII characters, and each of these is one byte in
                        // UTF-8, the default charset on Android.
                        System.arraycopy(temp[i].getBytes(), 0, values, 2, temp[i].length());
                        commandSender2.send(161, 34, values);
                    }


                    //更新广播名

                    if (renameDialog != null) {
                        renameDialog.cancel();
                    }
                } else if (pairingModeDialog != null && pairingModeDialog.isShowing()) {
                    commandSender.send(162, 19, new byte[0]);
                    if (pairingModeDialog != null) {
                        pairingModeDialog.cancel();
                    }
                }
            } else if (viewId == R.id.btn_cancel) {
                if (restoreDialog != null && restoreDialog.isShowing()) {
                    if (restoreDialog != null) {
                        restoreDialog.cancel();
                    }
                } else if (shutdownDialog != null && shutdownDialog.isShowing()) {
                    if (shutdownDialog != null) {
                        shutdownDialog.cancel();
                    }
                } else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                    if (clearPairingDialog != null) {
                        clearPairingDialog.cancel();
                    }
                } else if (renameDialog != null && renameDialog.isShowing()) {
                    if (renameDialog != null) {
                        renameDialog.cancel();
                    }
                } else if (pairingModeDialog != null && pairingModeDialog.isShowing()) {
                    if (pairingModeDialog != null) {
                        pairingModeDialog.cancel();
                    }
                }
            }

        }
    }

    /**
     * Only onTextChanged does any work; the other two callbacks are empty.
     */
    private final class NameTextWatcher implements TextWatcher {

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field rather than just the changed range, so pasted text is filtered
            // in a single pass.
            String input = renameInput.getText().toString();
            // Anything other than ASCII letters, digits and space is removed, so "Ear-Buds!"
            // becomes "EarBuds".
            String regex = "[^a-zA-Z0-9 ]";
            Pattern pattern = Pattern.compile(regex);
            // The filter also strips leading spaces, so a leading space is removed as soon as it
            // is typed. A trailing space stays so that the next word can follow it.
            String filtered = pattern.matcher(input).replaceAll("").replaceFirst("^ +", "");
            // setText fires this watcher again, but the second pass finds nothing to strip, so
            // this equality check ends the recursion. The cursor is then placed at the end of the
            // filtered text.
            if (!input.equals(filtered)) {
                renameInput.setText(filtered);
                renameInput.setSelection(filtered.length());
            }
        }

        @Override
        public final void afterTextChanged(Editable s) {
        }
    }
}
