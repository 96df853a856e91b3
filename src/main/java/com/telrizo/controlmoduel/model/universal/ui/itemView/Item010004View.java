/*
 * A RelativeLayout that inflates a two-battery layout and wraps its children in an
 * Item010004Binding. Every constructor calls initView, which looks up each required child in turn
 * and throws a NullPointerException naming the first id it cannot find. getBatteryIcon maps a
 * level from 0 to 100 onto six drawables in 20-point bands, using the batteryIcons table.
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

import databinding.Item010004Binding;

import viewutil.ViewFinder;

public class Item010004View extends RelativeLayout {
    public Item010004Binding binding;
    /**
     * Ordered from empty to full; getBatteryIcon uses indexes 0–5, so this order has to match its
     * bands.
     */
    public final int[] batteryIcons = {
            R.drawable.icon_battery_0,
            R.drawable.icon_battery_20,
            R.drawable.icon_battery_40,
            R.drawable.icon_battery_60,
            R.drawable.icon_battery_80,
            R.drawable.icon_battery_100,
    };

    public Item010004View(Context context) {
        super(context);
        initView(context);
    }
    public Item010004View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Item010004View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Levels outside 0..100 return the empty icon, the same as 0..19. For example 45 gives index
     * 2, 99 gives index 4, and only exactly 100 reaches the full icon.
     */
    public final int getBatteryIcon(int level) {
        if (level < 0 || level > 100) {
            return R.drawable.icon_battery_0;
        }

        int index;
        if (level < 20) index = 0;
        else if (level < 40) index = 1;
        else if (level < 60) index = 2;
        else if (level < 80) index = 3;
        else if (level < 100) index = 4;
        else index = 5;
        return batteryIcons[index];
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot false and then calling addView makes the layout's root a
        // child of this view, and that root is what the binding wraps.
        View view = inflater.inflate(R.layout.item_010004_nui, this, false);
        addView(view);
        // id is set again before each lookup, so when a check fails it still holds the missing
        // view's id for the exception message.
        int id = R.id.iv_battery_left;
        ImageView ivBatteryLeft = (ImageView) ViewFinder.findChildViewById(id, view);
        if (ivBatteryLeft != null) {
            id = R.id.iv_battery_right;
            ImageView ivBatteryRight = (ImageView) ViewFinder.findChildViewById(id, view);
            if (ivBatteryRight != null) {
                id = R.id.iv_bitmap;
                ImageView ivBitmap = (ImageView) ViewFinder.findChildViewById(id, view);
                if (ivBitmap != null) {
                    id = R.id.ll_battery_left;
                    LinearLayout llBatteryLeft = (LinearLayout) ViewFinder.findChildViewById(id, view);
                    if (llBatteryLeft != null) {
                        id = R.id.ll_battery_right;
                        LinearLayout llBatteryRight = (LinearLayout) ViewFinder.findChildViewById(id, view);
                        if (llBatteryRight != null) {
                            id = R.id.tv_battery_left;
                            TextView tvBatteryLeft = (TextView) ViewFinder.findChildViewById(id, view);
                            if (tvBatteryLeft != null) {
                                id = R.id.tv_battery_right;
                                TextView tvBatteryRight = (TextView) ViewFinder.findChildViewById(id, view);
                                if (tvBatteryRight != null) {
                                    id = R.id.tv_decode;
                                    TextView tvDecode = (TextView) ViewFinder.findChildViewById(id, view);
                                    if (tvDecode != null) {
                                        // The binding is built only after all eight children are
                                        // found. The root is cast to RelativeLayout, so the
                                        // layout's root element must be one or a
                                        // ClassCastException follows.
                                        binding = new Item010004Binding((RelativeLayout) view, ivBatteryLeft,
                                                ivBatteryRight, ivBitmap, llBatteryLeft, llBatteryRight,
                                                tvBatteryLeft, tvBatteryRight, tvDecode, 1);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This point is reached only through a failed null check, because success returns early.
        // getResourceName gives the full resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
