/*
 * Compound view that inflates the check-box layout into itself and forwards the inner check box's
 * changes to one caller-supplied listener.
 */
package com.telrizo.controlmoduel.model.universal.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.telrizo.controlmoduel.R;

import databinding.CheckBoxContentBinding;

public class CVCheckBox extends RelativeLayout {
    public static final int DEFAULT_STATE = 0;
    public CheckBoxContentBinding binding;

    public CVCheckBox(Context context) {
        super(context);
        initView(context);
    }

    public CVCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CVCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates without attaching and then adds the view, so the layout root becomes a child here;
     * binding must be set before setOnChecked, which each constructor ensures by calling this.
     */
    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.child_check_box, this, false);
        addView(contentView);
        binding = CheckBoxContentBinding.bind(contentView);
    }

    /**
     * Each call replaces the previous listener on the check box; a null listener fails with
     * NullPointerException on the next toggle.
     */
    public void setOnChecked(OnCheckedListener onCheckedListener) {
        ((CheckBox) binding.cbCheck).setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onCheckedListener.onChecked(isChecked);
        });
    }

    public interface OnCheckedListener {
        void onChecked(boolean isChecked);
    }
}
