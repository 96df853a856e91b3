/*
 * Mirrors the FD17 EQ switch's new state into the view model and sends a matching EQ command.
 */
package listener;

import android.widget.CompoundButton;

import com.telrizo.controlmoduel.model.fd17.activity.FD17Activity;
import ka17model.Ka17CommandModel;

/** The FD17 screen's switch (kind 7): a user toggle turns the device's EQ on or off. */
public class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final FD17Activity activity;
    public final int kind;

    public CheckedChangeHandler(FD17Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Skips changes made from code, such as showing a state the device reported, so only a
        // pressed button sends a command.
        if (!button.isPressed()) return;
        activity.firmwareViewModel.eqEnabled.setValue(checked);
        // On, with a stored preset, sends that preset. Off, or a null preset, sends 10 instead.
        Integer preset = activity.firmwareViewModel.eqValue.getValue();
        ((Ka17CommandModel) activity.firmwareViewModel.model).setEq(checked && preset != null ? preset : 10);
    }
}
