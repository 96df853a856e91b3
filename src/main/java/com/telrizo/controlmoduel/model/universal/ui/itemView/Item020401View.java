/*
 * Inflates item_020401 and binds an image button, the root layout, and the title and value text
 * views into a CheckBoxContentBinding. Each child is looked up in order, and the first missing one
 * aborts construction with a NullPointerException naming its id.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import com.telrizo.controlmoduel.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;


import databinding.CheckBoxContentBinding;
import viewutil.ViewFinder;

public class Item020401View extends RelativeLayout {

    public CheckBoxContentBinding binding;

    public Item020401View(Context context) {
        super(context);
        initViews(context);
    }

    public Item020401View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Item020401View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs from every constructor. binding is assigned only when all three lookups succeed.
     */
    public final void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_020401, this, false);
        addView(contentView);
        // id always holds the last looked-up id, so a failed lookup reports the missing view
        int id = R.id.ib_filter_select;
        ImageButton filterButton = (ImageButton) ViewFinder.findChildView(contentView, id);
        if (filterButton != null) {
            // The root is cast before the text lookups so that it can go into the binding twice;
            // it must be a RelativeLayout.
            RelativeLayout rootLayout = (RelativeLayout) contentView;
            id = R.id.tv_filter_title;
            TextView titleText = (TextView) ViewFinder.findChildView(contentView, id);
            if (titleText != null) {
                id = R.id.tv_filter_value;
                TextView valueText = (TextView) ViewFinder.findChildView(contentView, id);
                if (valueText != null) {
                    // rootLayout fills both the first and the third argument.
                    binding = new CheckBoxContentBinding(rootLayout, filterButton, rootLayout, titleText, valueText, 2);
                    return;
                }
            }
        }
        // id still holds the last id tried, for example tv_filter_value when only the value text
        // is absent.
        String resourceName = contentView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
