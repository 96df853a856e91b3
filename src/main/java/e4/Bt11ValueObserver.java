/*
 * Hands an Integer value from the BT11 screen to its first page, calling setBattery or setVolume
 * by kind.
 */
package e4;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.bt11.ui.activity.Bt11Activity;

import f4.GeneralFragment;

/** Value observer of the BT11 screen: kind 0 battery, 1 volume, both shown on the general page. */
public final class Bt11ValueObserver implements Observer<Integer> {
    public final Bt11Activity activity;
    public final int kind;

    public Bt11ValueObserver(Bt11Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Integer value) {
        // Null values, or a first page that is not a GeneralFragment, are dropped.
        if (value == null || !(activity.fragments.get(0) instanceof GeneralFragment)) return;
        GeneralFragment page = (GeneralFragment) activity.fragments.get(0);
        // Any kind other than 0 is treated as volume.
        if (kind == 0) page.setBattery(value);
        else page.setVolume(value);
    }
}
