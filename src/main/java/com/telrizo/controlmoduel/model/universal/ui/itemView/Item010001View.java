/*
 * Inflates the item_010001 layout into this RelativeLayout and gathers five children into an
 * ItemBatteryBinding: the battery icon, the bitmap image, and the battery, decode and name text
 * views. Each required child is looked up in turn, and the first one that comes back null aborts
 * construction with a NullPointerException naming that id. batteryIcons lists the battery
 * drawables from empty to full in steps of twenty.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import com.telrizo.controlmoduel.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import bindings.ItemBatteryBinding;
import viewutil.ViewFinder;

public class Item010001View extends RelativeLayout {
    public ItemBatteryBinding binding;

    /**
     * Ordered by charge level, so index 0 is icon_battery_0 and index 5 is icon_battery_100. Any
     * mapping from level to index relies on this order.
     */
    public final int[] batteryIcons = new int[]{
            R.drawable.icon_battery_0,
            R.drawable.icon_battery_20,
            R.drawable.icon_battery_40,
            R.drawable.icon_battery_60,
            R.drawable.icon_battery_80,
            R.drawable.icon_battery_100
    };

    public Item010001View(Context context) {
        super(context);
        initViews(context);
    }

    public Item010001View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Item010001View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Called from every constructor, so binding is set once construction finishes normally. If any
     * lookup fails, the constructor throws instead and no view is produced.
     */
    public final void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_010001, this, false);
        addView(contentView);
        // id always holds the last looked-up id, so a failed lookup reports the missing view
        int id = R.id.iv_battery;
        ImageView batteryImage = (ImageView) ViewFinder.findChildView(contentView, id);
        if (batteryImage != null) {
            id = R.id.iv_bitmap;
            ImageView bitmapImage = (ImageView) ViewFinder.findChildView(contentView, id);
            if (bitmapImage != null) {
                id = R.id.tv_battery;
                TextView batteryText = (TextView) ViewFinder.findChildView(contentView, id);
                if (batteryText != null) {
                    id = R.id.tv_decode;
                    TextView decodeText = (TextView) ViewFinder.findChildView(contentView, id);
                    if (decodeText != null) {
                        id = R.id.tv_name;
                        TextView nameText = (TextView) ViewFinder.findChildView(contentView, id);
                        if (nameText != null) {
                            // The root is cast to RelativeLayout, so the top element of the layout
                            // must be one or a ClassCastException follows.
                            binding = new ItemBatteryBinding((RelativeLayout) contentView, batteryImage, bitmapImage, batteryText, decodeText, nameText);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // name for the message; for example, it names the tv_decode entry if only that view is
        // absent.
        String resourceName = contentView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
