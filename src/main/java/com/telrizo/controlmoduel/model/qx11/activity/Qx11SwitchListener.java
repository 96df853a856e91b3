/*
 * Each toggle looks up the screen's view model. The new switch state is stored there first, and
 * then the command goes to the device, built from the stored preset.
 */
package com.telrizo.controlmoduel.model.qx11.activity;

import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import ka17model.Ka17CommandModel;
import qx11viewmodel.Qx11StateViewModel;

/** The QX11 EQ switch (kind 19): a user toggle sends the chosen preset, or 10 (flat) when off. */
final class Qx11SwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final Qx11ControlActivity activity;
    private final int kind;

    Qx11SwitchListener(Qx11ControlActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Only a change made by touch goes on. A setChecked from code, such as the EQ state
        // update, leaves the switch unpressed and sends nothing.
        if (!button.isPressed()) return;
        Qx11StateViewModel vm = new ViewModelProvider(activity).get(Qx11StateViewModel.class);
        vm.eqEnabled.setValue(checked);
        Integer preset = vm.eqValue.getValue();
        ((Ka17CommandModel) vm.model).setEq(checked && preset != null ? preset : 10);
    }
}
