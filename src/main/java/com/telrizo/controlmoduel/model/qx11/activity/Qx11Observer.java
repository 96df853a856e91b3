package com.telrizo.controlmoduel.model.qx11.activity;

import android.widget.Toast;

import androidx.lifecycle.Observer;

/**
 * QX11 screen updates: kind 0 the EQ state (shown in the switch), kind 1 an upgrade message
 * (shown as a toast), kind 2 the background colour of the screen.
 */
final class Qx11Observer implements Observer<Object> {
    private final Qx11ControlActivity activity;
    private final int kind;

    Qx11Observer(Qx11ControlActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0 && value instanceof Boolean) {
            activity.binding.eqSwitch.setChecked((Boolean) value);
        } else if (kind == 1 && value != null) {
            Toast.makeText(activity, value.toString(), Toast.LENGTH_SHORT).show();
        } else if (kind == 2 && value instanceof Integer) {
            activity.binding.root.setBackgroundColor((Integer) value);
        }
    }
}
