/*
 * Bundles a title-only row's root, its title view and an int kind chosen by the caller, and looks
 * nothing up itself.
 */
package layoutbinding;

import android.view.View;
import android.widget.RelativeLayout;

/** A row with just a title. */
public class SimpleChooseBinding {
    public final RelativeLayout root;
    public final View titleText;
    public final int kind;
    public SimpleChooseBinding(RelativeLayout root, View titleText, int kind) {
        this.root = root;
        this.titleText = titleText;
        this.kind = kind;
    }
}
