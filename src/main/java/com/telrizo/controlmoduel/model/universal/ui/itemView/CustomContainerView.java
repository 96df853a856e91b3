/*
 * Hosts a vertical stack of item groups. initViews inflates the item_combinations layout into this
 * RelativeLayout and wraps its LinearLayout root in a binding. addItemGroup then appends each
 * group to binding.container at full width and wrapped height, and gives every group after the
 * first a dp_7 top margin.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import com.telrizo.controlmoduel.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


import combinations.ItemCombinationsBinding;

public class CustomContainerView extends RelativeLayout {

    public ItemCombinationsBinding binding;

    public CustomContainerView(Context context) {
        super(context);
        initViews(context);
    }

    public CustomContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Inflating with attachToRoot false and then calling addView makes the inflated root the
        // single child of this view. The cast below needs that root to be a LinearLayout.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_combinations, this, false);
        addView(contentView);
        if (contentView == null) {
            throw new NullPointerException("rootView");
        }
        LinearLayout rootLayout = (LinearLayout) contentView;
        binding = new ItemCombinationsBinding(rootLayout, 1, rootLayout);
    }

    /**
     * Relies on binding, which initViews sets in every constructor. The new params replace any
     * layout params the group already had.
     */
    public final void addItemGroup(ViewGroup itemView) {
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only groups after the first one get a top gap
        if (((LinearLayout) binding.container).getChildCount() > 0) {
            // With 0 children the first group gets no margin; the second group sees a count of 1
            // and gets the dp_7 gap, converted to whole pixels.
            params.topMargin = this.getResources().getDimensionPixelSize(R.dimen.dp_7);
        }
        itemView.setLayoutParams(params);
        ((LinearLayout) binding.container).addView(itemView);
    }
}
