package listener;

import android.app.Activity;
import android.view.View;

import com.telrizo.controlmoduel.model.bt11usb.v_after_109.activity.Bt11Usb110Activity;

import t4.SaveableFragment110;

/** Click handler by kind: 15 stores the shown page of the BT11 (USB, 1.10 on) screen, others close the screen. */
public class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (kind != 15) {
            activity.finish();
        } else if (((Bt11Usb110Activity) activity).currentFragment instanceof SaveableFragment110) {
            ((SaveableFragment110) ((Bt11Usb110Activity) activity).currentFragment).save();
        }
    }
}
