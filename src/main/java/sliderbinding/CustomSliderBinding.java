/*
 * Holds the views of one slider row, all set once in the constructor as final fields, so a
 * different row needs a new binding; kind is kept as given.
 */
package sliderbinding;

import android.view.View;
import android.widget.RelativeLayout;

/** A slider row: the slider, its title and its value text. */
public class CustomSliderBinding {
    public final RelativeLayout root;
    public final View slider;
    public final View titleView;
    public final View valueText;
    public final int kind;
    public CustomSliderBinding(RelativeLayout root, View slider, View titleView, View valueText, int kind) {
        this.root = root;
        this.slider = slider;
        this.titleView = titleView;
        this.valueText = valueText;
        this.kind = kind;
    }
}
