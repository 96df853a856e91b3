/*
 * Groups one battery row's views together with an int kind that the binding only stores.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;

/** A single battery row: icon, picture, battery text, codec text. */
public class BatteryItemBinding {
    public final RelativeLayout root;
    /**
     * All four are plain Views, so callers cast them to the widget types they need.
     */
    public final View battery, bitmap, batteryText, decodeText;
    public final int kind;
    /**
     * Takes the views and kind already resolved and stores them unchanged.
     */
    public BatteryItemBinding(RelativeLayout root, View battery, View bitmap, View batteryText, View decodeText, int kind) {
        this.root = root;
        this.battery = battery;
        this.bitmap = bitmap;
        this.batteryText = batteryText;
        this.decodeText = decodeText;
        this.kind = kind;
    }
}
