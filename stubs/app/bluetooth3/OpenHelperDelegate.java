// Stand-in for the Qualcomm GAIA client's QTIL manager: the GAIA API version it discovered (0 unknown), the
// upgrade helper (a DelegateAdapter holding the UpgradeManager) and the feature resources BesOtaSession releases.
package app.bluetooth3;

import app.dispatch2.MultiHandler;
import app.usb.window.DelegateAdapter;
import holders.MenuHolder;

import java.util.concurrent.ConcurrentHashMap;

public class OpenHelperDelegate {
    public int apiVersion;
    public final MenuHolder menuHolder;
    public final Object delegate;
    public final ConcurrentHashMap resources = new ConcurrentHashMap();

    public OpenHelperDelegate(MenuHolder menuHolder, MultiHandler publications) {
        this.menuHolder = menuHolder;
        this.delegate = new DelegateAdapter(publications);
    }
}
