/*
 * One click listener shared by several screens, with kind choosing the action. For kinds 6, 11 and
 * 12 the constructor's activity must be the type that kind casts to, or the click throws
 * ClassCastException.
 */
package s2;

import android.app.Activity;
import android.view.View;

import com.telrizo.controlmoduel.model.bt11.ui.activity.Bt11Activity;
import com.telrizo.controlmoduel.model.bt11usb.v_109.activity.Bt11UsbActivity;
import com.telrizo.controlmoduel.model.bt11usb.v_109.activity.Bt11UsbOtaUpgradeActivity;

import o4.SaveableFragment;

/**
 * Click actions of several screens, picked by kind. 6: Bt11Activity saves its EQ page; 11:
 * Bt11UsbActivity saves the shown page; 12: closes Bt11UsbOtaUpgradeActivity's update dialog;
 * 20: closes the screen.
 */
public final class ClickRunnable implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ClickRunnable(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 6:
                // Kind 6 saves only an EqFragment; any other page, or none, makes the click do
                // nothing.
                Bt11Activity bt11 = (Bt11Activity) activity;
                if (bt11.currentFragment instanceof f4.EqFragment) ((f4.EqFragment) bt11.currentFragment).save();
                break;
            case 11:
                Bt11UsbActivity usb = (Bt11UsbActivity) activity;
                // Any page implementing SaveableFragment is saved; instanceof is false for null,
                // so no page means no action.
                if (usb.currentFragment instanceof SaveableFragment) ((SaveableFragment) usb.currentFragment).save();
                break;
            case 12:
                ((Bt11UsbOtaUpgradeActivity) activity).confirmDialog.cancel();
                break;
            // Every kind other than 6, 11 and 12, not only 20, closes the activity.
            default:
                activity.finish();
                break;
        }
    }
}
