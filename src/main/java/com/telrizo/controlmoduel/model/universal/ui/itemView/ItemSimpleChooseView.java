/*
 * Shows a simple choose row made of a title with a go-select button. init confirms both exist and
 * keeps the root and title in a SimpleChooseBinding.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;

import viewutil.ViewFinder;
import layoutbinding.SimpleChooseBinding;

public class ItemSimpleChooseView extends RelativeLayout {
    public SimpleChooseBinding binding;
    public ItemSimpleChooseView(Context context) {
        super(context);
        init(context);
    }

    public ItemSimpleChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemSimpleChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_simple_choose, this, false);
        addView(v);
        int id = R.id.ib_go_select;
        // The button is only checked for presence; it is not passed to the binding.
        if ((ImageButton) ViewFinder.findView(v, id) != null) {
            RelativeLayout root = (RelativeLayout) v;
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewFinder.findView(v, id);
            if (tvTitle != null) {
                binding = new SimpleChooseBinding(root, tvTitle, 1);
                return;
            }
        }
        // id is reassigned before each lookup, so it names whichever child was missing. When both
        // exist, init returns earlier and this line is never reached.
        String resourceName = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
