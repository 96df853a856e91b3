/*
 * Shows a decoder choice row made of a title next to a go-select button, with no binding kept.
 * init only confirms that both children exist in the inflated layout.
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

public class ItemBtdecodeChooseView extends RelativeLayout {

    public ItemBtdecodeChooseView(Context context) {
        super(context);
        init(context);
    }

    public ItemBtdecodeChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemBtdecodeChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as the parent for layout params but added by hand, so it appears
        // exactly once per init call.
        View v = inflater.inflate(R.layout.item_bt_decode_choose, this, false);
        addView(v);
        // Only verifies that the required children exist
        int id = R.id.ib_go_select;
        if ((ImageButton) ViewFinder.findView(v, id) != null) {
            RelativeLayout root = (RelativeLayout) v;
            id = R.id.tv_decode_select_title;
            if ((TextView) ViewFinder.findView(v, id) != null) {
                return;
            }
        }
        // id names the lookup that failed: ib_go_select if the button is absent, otherwise
        // tv_decode_select_title.
        String resourceName = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
