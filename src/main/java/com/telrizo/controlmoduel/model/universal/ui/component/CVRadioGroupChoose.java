/*
 * Relative layout wrapping an inflated choose layout whose RadioGroup and title are bound through
 * the same RadioGroupContentBinding that CVRadioGrid fills with a GridLayout, so that binding's
 * group slot accepts either view type.
 */
package com.telrizo.controlmoduel.model.universal.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import radiobinding.RadioGroupContentBinding;

import com.telrizo.controlmoduel.R;

import viewutil.ViewFinder;

public class CVRadioGroupChoose extends RelativeLayout {
    public static final int DEFAULT_STATE = 0;
    public RadioGroupContentBinding binding;
    public boolean checked = false;


    public CVRadioGroupChoose(Context context) {
        super(context);
        initView(context);
    }

    public CVRadioGroupChoose(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CVRadioGroupChoose(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }



    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated detached and then added, so the inflated root becomes a child of this view
        // rather than replacing it.
        View contentView = inflater.inflate(R.layout.child_radiogroup_choose2, this, false);
        addView(contentView);
        // bind the required child views, failing with the id of the first missing one
        int id = R.id.rg;
        RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(contentView, id);
        if (radioGroup != null) {
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewFinder.findChildViewById(contentView, id);
            if (tvTitle != null) {
                // The root of child_radiogroup_choose2 must be a RelativeLayout or this cast
                // throws ClassCastException; a successful bind returns before the exception below.
                binding = new RadioGroupContentBinding((RelativeLayout) contentView, radioGroup, tvTitle);
                return;
            }
        }
        String resourceName = contentView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    public interface OnChooseListener {
        /**
         * Listeners receive only a boolean, so a chooser using this interface can report just two
         * outcomes.
         */
        void onChoose(boolean isSelectLeft);
    }
}
