// Stand-in for JieLi's OTA SDK BluetoothOTAManager (jl_bt_ota, not served): the context and log tag of an
// upgrade session.
package bluetooth.events;

import android.content.Context;

public class BleSession {
    public final Context context;
    public final String tag;

    public BleSession(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }
}
