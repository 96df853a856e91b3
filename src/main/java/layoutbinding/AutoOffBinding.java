package layoutbinding;

import android.view.View;
import android.widget.RelativeLayout;

/** A universal row with a button, a value text and a slider (or a two-button choice: first, second, group). */
public class AutoOffBinding {
    public final RelativeLayout root;
    public final View powerButton;
    public final View valueText;
    public final View slider;
    public final int kind;
    public AutoOffBinding(RelativeLayout root, View powerButton, View valueText, View slider, int kind) {
        this.root = root;
        this.powerButton = powerButton;
        this.valueText = valueText;
        this.slider = slider;
        this.kind = kind;
    }

    public AutoOffBinding(RelativeLayout root, View powerButton, View valueText, View slider) {
        this(root, powerButton, valueText, slider, 0);
    }
}
