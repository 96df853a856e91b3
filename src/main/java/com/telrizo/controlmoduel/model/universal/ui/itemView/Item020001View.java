/*
 * Shows battery details for a left and a right unit. initViews inflates item_020001, collects ten
 * child views into an ItemBatteryDetailBinding, and throws a NullPointerException naming the first
 * missing id. getBatteryIcon maps a level from 0 to 100 onto one of six drawables in batteryIcons.
 * observeState sets the bitmap view's background and registers state and value observers on the
 * caller's LiveData under the given lifecycle owner. Each observer is given this view and an index
 * of 0, 1 or 2, and observeState must run after construction because it reads binding.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import com.telrizo.controlmoduel.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;


import bindings.ItemBatteryDetailBinding;
import observers.BatteryStateObserver;
import observers.BatteryValueObserver;
import viewutil.ViewFinder;

public class Item020001View extends RelativeLayout {

    public ItemBatteryDetailBinding binding;

    /**
     * Indexed by getBatteryIcon. The order from empty to full must match its thresholds of 20, 40,
     * 60, 80 and 100.
     */
    public final int[] batteryIcons = new int[]{
            R.drawable.icon_battery_0,
            R.drawable.icon_battery_20,
            R.drawable.icon_battery_40,
            R.drawable.icon_battery_60,
            R.drawable.icon_battery_80,
            R.drawable.icon_battery_100
    };

    public Item020001View(Context context) {
        super(context);
        initViews(context);
    }

    public Item020001View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Item020001View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs from every constructor. binding is assigned only when all ten lookups succeed.
     */
    public final void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_020001, this, false);
        addView(contentView);
        // id always holds the last looked-up id, so a failed lookup reports the missing view
        int id = R.id.iv_battery_left;
        ImageView leftBatteryImage = (ImageView) ViewFinder.findChildView(contentView, id);
        if (leftBatteryImage != null) {
            id = R.id.iv_battery_right;
            ImageView rightBatteryImage = (ImageView) ViewFinder.findChildView(contentView, id);
            if (rightBatteryImage != null) {
                id = R.id.iv_bitmap;
                ImageView bitmapImage = (ImageView) ViewFinder.findChildView(contentView, id);
                if (bitmapImage != null) {
                    id = R.id.ll_battery_left;
                    LinearLayout leftBatteryLayout = (LinearLayout) ViewFinder.findChildView(contentView, id);
                    if (leftBatteryLayout != null) {
                        id = R.id.ll_battery_right;
                        LinearLayout rightBatteryLayout = (LinearLayout) ViewFinder.findChildView(contentView, id);
                        if (rightBatteryLayout != null) {
                            id = R.id.tv_battery_left;
                            TextView leftBatteryText = (TextView) ViewFinder.findChildView(contentView, id);
                            if (leftBatteryText != null) {
                                id = R.id.tv_battery_right;
                                TextView rightBatteryText = (TextView) ViewFinder.findChildView(contentView, id);
                                if (rightBatteryText != null) {
                                    id = R.id.tv_decode;
                                    TextView decodeText = (TextView) ViewFinder.findChildView(contentView, id);
                                    if (decodeText != null) {
                                        id = R.id.tv_name;
                                        TextView nameText = (TextView) ViewFinder.findChildView(contentView, id);
                                        if (nameText != null) {
                                            id = R.id.tv_version_code;
                                            TextView versionText = (TextView) ViewFinder.findChildView(contentView, id);
                                            if (versionText != null) {
                                                // The ten views are passed after the root in lookup
                                                // order, and the root must be a RelativeLayout.
                                                binding = new ItemBatteryDetailBinding((RelativeLayout) contentView, leftBatteryImage, rightBatteryImage, bitmapImage, leftBatteryLayout,
                                                        rightBatteryLayout, leftBatteryText, rightBatteryText, decodeText, nameText, versionText);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, for example tv_version_code when only that text is
        // absent.
        String resourceName = contentView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Levels outside 0 to 100 fall back to the empty icon. Inside that range, each band of twenty
     * picks the next drawable, and only a level of exactly 100 reaches the full one.
     */
    public final int getBatteryIcon(int batteryLevel) {
        // For example, both -1 and 101 return icon_battery_0 without touching the array.
        if (batteryLevel < 0 || batteryLevel > 100) {
            return R.drawable.icon_battery_0;
        } else {
            int index;
            // For example, 55 fails the <20 and <40 tests, passes <60, sets index 2 and returns
            // icon_battery_40. A level of 99 gives index 4 and icon_battery_80.
            if (batteryLevel < 20) {
                index = 0;
            } else if (batteryLevel < 40) {
                index = 1;
            } else if (batteryLevel < 60) {
                index = 2;
            } else if (batteryLevel < 80) {
                index = 3;
            } else if (batteryLevel < 100) {
                index = 4;
            } else {
                // Only a level of exactly 100 gets here.
                index = 5;
            }
            // index is always between 0 and 5, so the lookup stays within the six entries.
            return batteryIcons[index];
        }
    }

    /**
     * The LiveData parameters are raw types. New observer objects are created on every call, so
     * calling this twice registers a second set of observers.
     */
    public final void observeState(LifecycleOwner owner,
                                   int resId,
                                   LiveData batteryState1,
                                   LiveData batteryValue1,
                                   LiveData batteryState2,
                                   LiveData batteryValue2,
                                   LiveData batteryState3
    ) {
        // Needs binding from initViews. resId is applied as the background resource of the bitmap
        // view.
        binding.bitmapView.setBackgroundResource(resId);
        // LiveData ties each observer to the owner's lifecycle, so updates are delivered only
        // while the owner is at least started, and the observers are removed when it is destroyed.
        batteryState1.observe(owner, new BatteryStateObserver(this, 0));
        batteryValue1.observe(owner, new BatteryValueObserver(this, 0));
        batteryState2.observe(owner, new BatteryStateObserver(this, 1));
        batteryValue2.observe(owner, new BatteryValueObserver(this, 1));
        // Index 2 receives only a state source; no value source is observed for it.
        batteryState3.observe(owner, new BatteryStateObserver(this, 2));
    }
}
