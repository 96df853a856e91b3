/*
 * Inflates the item_simple_confirm layout into this RelativeLayout as soon as the view is
 * constructed. Each of the three constructors calls initView after the superclass constructor.
 * initView wraps the layout root, the go-select image button and the title text in a
 * ChannelBalanceBinding and stores it in the public binding field. If a required child is missing,
 * construction stops with a NullPointerException that names the missing ID.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import viewutil.ViewFinder;

import com.telrizo.controlmoduel.R;

import binding.ChannelBalanceBinding;

public class ItemSimpleConfirmView extends RelativeLayout {
    public static final int DEFAULT_STATE = 0;


    /**
     * Inflates with attachToRoot false and then adds the root itself. The id variable is
     * reassigned before each lookup, so on failure it still holds the ID that failed. For example,
     * a missing tv_title is reported as tv_title, not as ib_go_select.
     */
    public final void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_simple_confirm, this, false);
        addView(rootView);
        int id = R.id.ib_go_select;
        ImageButton goSelectButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
        if (goSelectButton != null) {
            // The layout root must be a RelativeLayout, otherwise this cast throws a
            // ClassCastException.
            RelativeLayout layout = (RelativeLayout) rootView;
            id = R.id.tv_title;
            TextView titleView = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (titleView != null) {
                // The root layout fills two of the binding's slots, and the button and title fill
                // the other two.
                binding = new ChannelBalanceBinding(layout, goSelectButton, layout, titleView, 7);
                return;
            }
        }
        // 缺少必需的子视图时报出其资源名
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public interface Listener
    {
    }

    /**
     * Assigned once, inside initView, while the view is being constructed.
     */
    public ChannelBalanceBinding binding;

    public ItemSimpleConfirmView(Context context) {
        super(context);
        initView(context);
    }

    public ItemSimpleConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemSimpleConfirmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }



}
