/*
 * Click handler for two buttons on the Pro screen, chosen by kind. Kind 0 opens the OTA upgrade
 * screen for a result. Any other kind saves the current page when it is an EqFragment and then
 * turns the save button off.
 */
package bt11prolistener;

import android.view.View;

import com.telrizo.controlmoduel.model.bt11pro.activity.Bt11ProActivity;

import bt11profragment.EqFragment;

/** Kind 0: the upgrade button checks for firmware; 1: the save button stores the EQ page. */
public final class Bt11ProClickAction implements View.OnClickListener {
    public final Bt11ProActivity activity;
    public final int kind;

    public Bt11ProClickAction(Bt11ProActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            // Sends the device's version, or an empty string when there is no device, together
            // with deviceType 41. The result returns under request code 152.
            activity.startActivityForResult(new android.content.Intent(activity, com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity.class)
                    .putExtra("version", activity.usbDevice != null ? activity.usbDevice.getVersion() : "").putExtra("deviceType", 41), 152);
        } else if (activity.currentFragment instanceof EqFragment) {
            ((EqFragment) activity.currentFragment).save();
            // A ThemeSetFragment also passes the EqFragment check, so its save stores the theme in
            // ThemeViewModel too. On other pages nothing happens.
            activity.setSaveButtonState(false);
        }
    }
}
