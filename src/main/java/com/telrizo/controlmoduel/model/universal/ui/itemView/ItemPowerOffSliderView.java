/*
 * Displays the power-off slider item with a title and value text. init confirms that the three
 * children exist and keeps no binding.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

import viewutil.ViewFinder;

public class ItemPowerOffSliderView extends RelativeLayout {

    public ItemPowerOffSliderView(Context context) {
        super(context);
        init(context);
    }

    public ItemPowerOffSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemPowerOffSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as the parent only to get matching layout params; addView
        // attaches it.
        View v = inflater.inflate(R.layout.item_power_off_slider, this, false);
        addView(v);
        // Only verifies that the required children exist
        int id = R.id.sl;
        // Checked in order: slider, title, then value text.
        if ((Q5sPowerOffSlider) ViewFinder.findView(v, id) != null) {
            id = R.id.tv;
            if ((TextView) ViewFinder.findView(v, id) != null) {
                id = R.id.tv_value;
                if ((TextView) ViewFinder.findView(v, id) != null) {
                    RelativeLayout root = (RelativeLayout) v;
                    return;
                }
            }
        }
        // id holds the id of whichever lookup returned null, so the message names the exact
        // missing child. When all three are present the method returns before reaching this.
        String resourceName = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
