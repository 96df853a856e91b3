package bt11listener;

import android.view.View;

import com.telrizo.controlmoduel.model.bt11usb.v_after_111.activity.Bt11Usb111Activity;

import bt11fragment.PeqFragment;

/** Kind 0: the save button stores the PEQ page; 1: the settings button opens the PEQ page. */
public final class Bt11ClickListener implements View.OnClickListener {
    public final Bt11Usb111Activity activity;
    public final int kind;

    public Bt11ClickListener(Bt11Usb111Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            ((PeqFragment) activity.currentFragment).save();
            activity.setSaveButtonState(false);
        } else {
            activity.showFragment(new PeqFragment(), true);
        }
    }
}
