/*
 * Inflates the item_custom_slider_n layout into this RelativeLayout from every constructor. It
 * looks up a CustomSliderViewN, a title text and a value text, and wraps them with the root in a
 * ChannelBalanceBinding held in the public binding field. The three lookups run in order and stop
 * at the first missing child. The NullPointerException then names that child's resource, so the
 * slider is checked before either text.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import viewutil.ViewFinder;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.views.CustomSliderViewN;

import binding.ChannelBalanceBinding;

public class ItemSliderView extends RelativeLayout {
    /** The binding kind of this row. */
    public static final int TYPE = 6;
    public static final int DEFAULT_STATE = 0;


    /**
     * The root is inflated without attaching and then added explicitly, so it becomes the child
     * that the binding wraps.
     */
    public final void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_custom_slider_n, this, false);
        addView(rootView);

        // id always holds the ID being looked up, so the failure path below can name it. For
        // example, if tv_value is absent after sl and tv were found, the message names tv_value.
        int id = R.id.sl;
        CustomSliderViewN slider = (CustomSliderViewN) ViewFinder.findChildViewById(rootView, id);
        if (slider != null) {
            id = R.id.tv;
            TextView titleView = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (titleView != null) {
                id = R.id.tv_value;
                TextView valueView = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (valueView != null) {
                    // The literal 6 passed here equals TYPE. The root must be a RelativeLayout for
                    // this cast to succeed.
                    binding = new ChannelBalanceBinding((RelativeLayout) rootView, slider, titleView, valueView, 6);
                    return;
                }
            }
        }
        // 缺少必需的子视图时报出其资源名
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Receives a slider value as a plain int.
     */
    public interface ValueListener
    {
        public void onValueChanged(int value);
    }

    /**
     * Assigned in initView during construction, and only after all three children have been found.
     */
    public ChannelBalanceBinding binding;

    public ItemSliderView(Context context) {
        super(context);
        initView(context);
    }

    public ItemSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
