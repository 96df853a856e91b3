/*
 * Inflates item_010602 and binds two radio buttons, their radio group, the root layout and a title
 * text into the binding field. Lookups run in the order the ids are assigned and stop at the first
 * missing one, which is reported by name in a NullPointerException. OpenMenuListener declares no
 * methods.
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


import bindings.ItemDistortionBinding;
import viewutil.ViewFinder;

public class Item010602View extends RelativeLayout {

    public ItemDistortionBinding binding;

    public Item010602View(Context context) {
        super(context);
        initViews(context);
    }

    public Item010602View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Item010602View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs from every constructor. binding is assigned only when all four lookups succeed.
     */
    public final void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_010602, this, false);
        addView(contentView);
        // id always holds the last looked-up id, so a failed lookup reports the missing view
        int id = R.id.rb_open_menu_sel_1;
        RadioButton firstButton = (RadioButton) ViewFinder.findChildView(contentView, id);
        if (firstButton != null) {
            id = R.id.rb_open_menu_sel_2;
            RadioButton secondButton = (RadioButton) ViewFinder.findChildView(contentView, id);
            if (secondButton != null) {
                id = R.id.rg_open_menu_sel;
                RadioGroup selectGroup = (RadioGroup) ViewFinder.findChildView(contentView, id);
                if (selectGroup != null) {
                    // The root is cast before the title lookup so that it can go into the binding
                    // twice.
                    RelativeLayout rootLayout = (RelativeLayout) contentView;
                    id = R.id.tv_open_menu_sel;
                    TextView titleText = (TextView) ViewFinder.findChildView(contentView, id);
                    if (titleText != null) {
                        // rootLayout fills both the first and the fifth argument.
                        binding = new ItemDistortionBinding(rootLayout, firstButton, secondButton, selectGroup, rootLayout, titleText);
                        return;
                    }
                }
            }
        }
        // id still holds the last id tried, for example tv_open_menu_sel when only the title is
        // absent.
        String resourceName = contentView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Declares no methods.
     */
    public interface OpenMenuListener {

    }
}
