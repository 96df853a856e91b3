package n4;

import android.view.View;

import com.telrizo.controlmoduel.model.bt11usb.v_109.activity.Bt11UsbActivity;

import o4.SecondaryFragment;

/** Kind 0: the menu button checks for firmware; 1: the save button confirms a secondary page. */
public final class PageClickListener implements View.OnClickListener {
    public final Bt11UsbActivity activity;
    public final int kind;

    public PageClickListener(Bt11UsbActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            if (activity.usbDevice != null) activity.checkFirmwareUpdate(activity.getIntent().getStringExtra("version"));
        } else if (activity.currentFragment instanceof SecondaryFragment) {
            ((SecondaryFragment) activity.currentFragment).confirm();
            activity.onBackPressed();
        }
    }
}
