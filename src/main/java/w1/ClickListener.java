package w1;

import android.view.View;

import com.telrizo.controlmoduel.model.bt11usb.v_after_109.activity.Bt11Usb110Activity;

import t4.SaveableFragment110;

/** Kind 15: the save button of the BT11 (USB, 1.10 on) screen stores the shown page. */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Bt11Usb110Activity activity;

    public ClickListener(int kind, Bt11Usb110Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentFragment instanceof SaveableFragment110) {
            ((SaveableFragment110) activity.currentFragment).save();
        }
    }
}
