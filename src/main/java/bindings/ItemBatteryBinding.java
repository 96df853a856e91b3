package bindings;

import android.view.View;
import android.widget.RelativeLayout;

/** A universal row of five views (battery rows: icon, picture, battery text, codec text, name). */
public class ItemBatteryBinding {
    public final RelativeLayout root;
    public final View a, b, c, d, e;
    public ItemBatteryBinding(RelativeLayout root, View a, View b, View c, View d, View e) {
        this.root = root;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
