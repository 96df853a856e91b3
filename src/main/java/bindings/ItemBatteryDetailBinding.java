/*
 * Holds the views of one two-battery row, passed in already found by whoever inflates the row. It
 * does no lookup itself, and each final field keeps the view it was given.
 */
package bindings;

import android.view.View;
import android.widget.RelativeLayout;

/** The two-battery row: battery icons, device picture, battery layouts and texts, codec, name, version. */
public class ItemBatteryDetailBinding {
    public final RelativeLayout root;
    public final View leftBattery, rightBattery, bitmapView, leftLayout, rightLayout, leftText, rightText, decodeText, nameText, versionText;
    /**
     * Arguments run in field order, left before right. Swapping two View arguments still compiles
     * but binds the wrong views.
     */
    public ItemBatteryDetailBinding(RelativeLayout root, View leftBattery, View rightBattery, View bitmapView, View leftLayout, View rightLayout, View leftText, View rightText, View decodeText, View nameText, View versionText) {
        this.root = root;
        this.leftBattery = leftBattery;
        this.rightBattery = rightBattery;
        this.bitmapView = bitmapView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.leftText = leftText;
        this.rightText = rightText;
        this.decodeText = decodeText;
        this.nameText = nameText;
        this.versionText = versionText;
    }
}
