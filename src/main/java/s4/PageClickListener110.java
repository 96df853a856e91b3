/*
 * Click handler for two buttons of the BT11 USB 110 screen, told apart by kind: 0 starts a
 * firmware check, and any other value commits the shown secondary page.
 */
package s4;

import android.view.View;

import com.telrizo.controlmoduel.model.bt11usb.v_after_109.activity.Bt11Usb110Activity;

import t4.SecondaryFragment110;

/** Kind 0: the menu button checks for firmware; 1: the save button confirms a secondary page. */
public final class PageClickListener110 implements View.OnClickListener {
    public final Bt11Usb110Activity activity;
    public final int kind;

    public PageClickListener110(Bt11Usb110Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            // The check runs only with a USB device attached, and it passes the starting intent's
            // version extra, which is null if absent.
            if (activity.usbDevice != null) activity.checkFirmwareUpdate(activity.getIntent().getStringExtra("version"));
        } else if (activity.currentFragment instanceof SecondaryFragment110) {
            ((SecondaryFragment110) activity.currentFragment).confirm();
            // Confirm runs before going back, so the secondary page is still the current fragment
            // when it commits.
            activity.onBackPressed();
        }
    }
}
