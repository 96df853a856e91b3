/*
 * Inflates item_010011 into this RelativeLayout and wraps it in a BatteryItemBinding with the
 * battery icon, an image, the battery text and the decode text. Every constructor calls initView,
 * which checks each required child in turn, requires ll_battery_right instead of ll_battery, and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;

import databinding.BatteryItemBinding;

import viewutil.ViewFinder;

public class Item010011View extends RelativeLayout {
    public BatteryItemBinding binding;
    public final int[] batteryIcons = {
            R.drawable.icon_battery_0,
            R.drawable.icon_battery_20,
            R.drawable.icon_battery_40,
            R.drawable.icon_battery_60,
            R.drawable.icon_battery_80,
            R.drawable.icon_battery_100,
    };
    public Item010011View(Context context) {
        super(context);
        initView(context);
    }


    public Item010011View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Item010011View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot false followed by addView places the layout's root as a child of this view;
        // the binding's cast requires that root to be a RelativeLayout.
        View view = inflater.inflate(R.layout.item_010011, this, false);
        addView(view);

        // id is reassigned before each lookup, so after a failed check it names the missing view.
        int id = R.id.iv_battery;
        ImageView ivBattery = (ImageView) ViewFinder.findChildViewById(id, view);
        if (ivBattery != null) {
            id = R.id.iv_bitmap;
            ImageView ivBitmap = (ImageView) ViewFinder.findChildViewById(id, view);
            if (ivBitmap != null) {
                id = R.id.ll_battery_right;
                // ll_battery_right is only checked for presence and is not passed to the binding,
                // yet its absence still throws.
                if ((LinearLayout) ViewFinder.findChildViewById(id, view) != null) {
                    id = R.id.tv_battery;
                    TextView tvBattery = (TextView) ViewFinder.findChildViewById(id, view);
                    if (tvBattery != null) {
                        id = R.id.tv_decode;
                        TextView tvDecode = (TextView) ViewFinder.findChildViewById(id, view);
                        if (tvDecode != null) {
                            // The binding is reached only when all five lookups succeed; the final
                            // argument here is 2 and is passed through unchanged.
                            binding = new BatteryItemBinding((RelativeLayout) view, ivBattery, ivBitmap,
                                    tvBattery, tvDecode, 2);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only through a failed check, since success returns early; the message carries
        // the full resource name of the id that was last looked up.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
