/*
 * Inflates item_010601 into this RelativeLayout and checks that its two radio buttons, the radio
 * group and the title text are all present. The views found are not kept in any field. The method
 * only confirms the layout and throws a NullPointerException naming the first missing id.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import com.telrizo.controlmoduel.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;


import viewutil.ViewFinder;

public class Item010601View extends RelativeLayout {

    public Item010601View(Context context) {
        super(context);
        initViews(context);
    }

    public Item010601View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Item010601View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_010601, this, false);
        addView(contentView);
        // id always holds the last looked-up id, so a failed lookup reports the missing view
        int id = R.id.rb_btn_sel_1;
        // Each cast checks only the type. A view that is found but has the wrong class throws
        // ClassCastException rather than the missing-view error.
        if ((RadioButton) ViewFinder.findChildView(contentView, id) != null) {
            id = R.id.rb_btn_sel_2;
            if ((RadioButton) ViewFinder.findChildView(contentView, id) != null) {
                id = R.id.rg_btn_sel;
                if ((RadioGroup) ViewFinder.findChildView(contentView, id) != null) {
                    id = R.id.tv_btn_sel;
                    if ((TextView) ViewFinder.findChildView(contentView, id) != null) {
                        // The top element of the layout must be a RelativeLayout; a different root
                        // throws ClassCastException here.
                        RelativeLayout rootLayout = (RelativeLayout) contentView;
                        return;
                    }
                }
            }
        }
        // Reached only after a null lookup, with id naming that view, for example tv_btn_sel when
        // only the title is absent.
        String resourceName = contentView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
