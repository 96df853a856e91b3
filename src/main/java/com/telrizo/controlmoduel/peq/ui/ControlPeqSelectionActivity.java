package com.telrizo.controlmoduel.peq.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import callback.DialogCallback;

import com.telrizo.controlmoduel.R;
import com.telrizo.fiioeq.peq.ui.EqSelectionActivity;

import h3.ConnectionManager;

import com.telrizo.controlmoduel.views.CommonDialog;
import com.telrizo.controlmoduel.userPeqShare.Utils.MethodChannelUtils;

import listener.SureClickListener;

import ble.BleManager;

import eqmodel.EqModel;

import preset.EqPresets;

/**
 * Extends the shared EQ selection screen with a bottom-sheet edit dialog that opens on each
 * selection; the chosen preset is sent to the device.
 */
public class ControlPeqSelectionActivity extends EqSelectionActivity {
    public int deviceType;
    public CommonDialog selectionDialog, editDialog;
    public EditText renameInput;
    public final Handler presetHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectionManager.getInstance();
        // Falls back to device type 24 when the launching intent carries no "deviceType" extra.
        deviceType = getIntent().getIntExtra("deviceType", 24);
        BleManager.getInstance().addHandler(presetHandler);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BleManager.getInstance().removeListener(presetHandler);
    }

    @Override
    public final void onSelectionChanged(int position, String title) {
        // The dialog is built once on the first selection and reused; each call points its rename
        // button at the tapped position and refreshes its title before showing it.
        if (editDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(this);
            builder.cancelable = true;
            builder.setTheme(R.style.default_dialog_theme);
            builder.setLayout(R.layout.dialog_peq_selection_edit);
            builder.canceledOnTouchOutside = true;
            builder.callback = new DialogCallback(2, this);
            builder.setClickListener(R.id.ll_rename, new SureClickListener(ControlPeqSelectionActivity.this, position, 7));
            builder.setGravity(Gravity.BOTTOM);
            editDialog = builder.build();
        }
        editDialog.getView(R.id.ll_rename).setOnClickListener(new SureClickListener(this, position, 7));
        ((TextView) editDialog.getView(R.id.tv_bottom_title)).setText(title);
        editDialog.show();
        applyPreset(position);
    }

    /**
     * The chosen preset reaches the device: its ten gains become the device type's bands (at the
     * octave centres), each sent as the band frame of the device's PEQ model; the Dart side is told
     * the preset in use (changePeqPreset).
     */
    public final void applyPreset(int position) {
        EqPresets device = EqPresets.forDevice(this, deviceType);
        float[] gains = adapter.presets.get(position).toFloatArray();
        EqModel model = ControlSinglePeqActivity.modelFor(deviceType, presetHandler, device.presets);
        for (int i = 0; i < gains.length; i++) {
            device.presets.get(i).frequency = EqPresets.FREQUENCIES[i];
            device.presets.get(i).gain = gains[i];
            model.saveSelection(i, position, version);
        }
        device.save(this, deviceType);
        MethodChannelUtils.changePeqPreset(position);
    }
}
