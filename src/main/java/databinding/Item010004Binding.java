/*
 * Holds the views of a row that shows a left and a right battery, each with its icon, layout and
 * text, plus one picture and a codec text. The views are stored as plain Views alongside an int
 * kind, with no lookups.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;

/** The left/right battery row: icons, picture, layouts, texts and codec. */
public class Item010004Binding {
    public final RelativeLayout root;
    /**
     * Fields come in left and right pairs; a caller updating one side must use the matching Left
     * or Right field.
     */
    public final View batteryLeft, batteryRight, bitmap, layoutLeft, layoutRight, textLeft, textRight, decodeText;
    public final int kind;
    /**
     * Nine View parameters of one type in a fixed order; a swap compiles, so callers must follow
     * this order.
     */
    public Item010004Binding(RelativeLayout root, View batteryLeft, View batteryRight, View bitmap, View layoutLeft, View layoutRight, View textLeft, View textRight, View decodeText, int kind) {
        this.root = root;
        this.batteryLeft = batteryLeft;
        this.batteryRight = batteryRight;
        this.bitmap = bitmap;
        this.layoutLeft = layoutLeft;
        this.layoutRight = layoutRight;
        this.textLeft = textLeft;
        this.textRight = textRight;
        this.decodeText = decodeText;
        this.kind = kind;
    }
}
