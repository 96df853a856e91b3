package binding;

import android.view.View;
import android.widget.RelativeLayout;

/** A universal row's views: its root, the control (first), the title and the value text; kind tells which row built it. */
public class ChannelBalanceBinding {
    public final RelativeLayout root;
    public final View first;
    public final View titleText;
    public final View valueText;
    public final int kind;
    public ChannelBalanceBinding(RelativeLayout root, View first, View titleText, View valueText, int kind) {
        this.root = root;
        this.first = first;
        this.titleText = titleText;
        this.valueText = valueText;
        this.kind = kind;
    }
}
