package bindings;

import android.view.View;
import android.widget.RelativeLayout;

/** A universal row of five parts (a check box or choice, a button, a control part, two texts). */
public class ItemDistortionBinding {
    public final RelativeLayout root;
    public final View a, b;
    public final Object c;
    public final View d, e;
    public ItemDistortionBinding(RelativeLayout root, View a, View b, Object c, View d, View e) {
        this.root = root;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
