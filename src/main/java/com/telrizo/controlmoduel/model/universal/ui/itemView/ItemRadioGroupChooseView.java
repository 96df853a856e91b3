/*
 * Provides a titled radio-group item whose buttons are built at run time from a list of options.
 * init resolves a nested content view and, inside it, the group and title, wrapping them in
 * RadioGroupContentBinding inside ItemCombinationsBinding. setHorizontalOptions and
 * setVerticalOptions each set the title, clear the group, add one CustomRadioButton per option and
 * install a RadioCheckedListener that reports to the caller. addOption is the single-button step
 * that the vertical path reuses. observe connects a LiveData to this view through OptionObserver.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.universal.ui.view.CustomRadioButton;

import viewutil.ViewFinder;
import combinations.ItemCombinationsBinding;
import radiobinding.RadioGroupContentBinding;

import java.util.List;

import itemlistener.OptionObserver;
import itemlistener.RadioCheckedListener;

public class ItemRadioGroupChooseView extends RelativeLayout {
    public static final int TYPE = 0;
    public ItemCombinationsBinding binding;
    public boolean checked = false;

    public interface OnOptionSelectedListener {
        void onOptionSelected(int index);
    }

    public ItemRadioGroupChooseView(Context context) {
        super(context);
        init(context);
    }

    public ItemRadioGroupChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemRadioGroupChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * An option that is a String becomes the text. Anything else is unboxed to int and used as a
     * string resource id, so a Long throws ClassCastException and null throws
     * NullPointerException. Height 0 with weight 1 lets a vertical group share its spare height
     * equally among buttons. Buttons are appended, so calling this after a setter adds to the
     * existing list.
     */
    public final void addOption(Object option) {
        CustomRadioButton radioButton = new CustomRadioButton(getContext());
        if(option instanceof String)
            radioButton.setText(option.toString());
        else radioButton.setText((int)option);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1f // 权重
        );
        params.setMarginStart(getResources().getDimensionPixelSize(R.dimen.dp_19));
        radioButton.setLayoutParams(params);
        ((RadioGroup) ((RadioGroupContentBinding) binding.content).radioGroup).addView(radioButton);
    }
    /**
     * The lookup is two-level: v is searched in the inflated root, while rg and tv_title are
     * searched only inside v. Each missing view throws with its own id, checked in the order v,
     * rg, tv_title.
     */
    public final void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_radiogroup_choose, this, false);
        addView(v);
        View content = ViewFinder.findView(v, R.id.v);
        if (content == null) {
            String resourceName = v.getResources().getResourceName(R.id.v);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        {
            RadioGroup rg = (RadioGroup)ViewFinder.findView(content, R.id.rg);
            if (rg != null) {
                TextView tvTitle = (TextView)ViewFinder.findView(content, R.id.tv_title);
                if (tvTitle != null) {
                    RadioGroupContentBinding radioGroupContentBinding = new RadioGroupContentBinding((RelativeLayout)content, rg, tvTitle);
                    binding = new ItemCombinationsBinding((RelativeLayout)v, 2, radioGroupContentBinding);
                } else  throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(R.id.tv_title)));
            }
            else {
                throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(R.id.rg)));
            }
        }
    }

    /**
     * removeAllViews runs before adding, so repeated calls replace the buttons rather than
     * accumulate them, and an empty list leaves an empty group. The listener is installed last
     * with mode 1. It replaces any earlier one, since a RadioGroup holds a single check listener.
     */
    public final void setHorizontalOptions(int titleId, List<?> options, OnOptionSelectedListener l) {
        ItemCombinationsBinding itemCombinationsBinding = binding;
        ((TextView) ((RadioGroupContentBinding) itemCombinationsBinding.content).titleText).setText(titleId);
        ((RadioGroup) ((RadioGroupContentBinding) itemCombinationsBinding.content).radioGroup).setOrientation(RadioGroup.HORIZONTAL);
        
        // 清空已有的RadioButton
        ((RadioGroup) ((RadioGroupContentBinding) itemCombinationsBinding.content).radioGroup).removeAllViews();
        
        // 动态添加RadioButton
        for (Object option : options) {
            CustomRadioButton radioButton = new CustomRadioButton(getContext());
            if(option instanceof String)
                radioButton.setText(option.toString());
            else radioButton.setText((int)option);
            
            // Width 0 with weight 1 splits the row's spare width evenly; with four options each
            // button gets a quarter of it. Each button, the first included, also gets the dp_19
            // start margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f // 权重
            );
            params.setMarginStart(getResources().getDimensionPixelSize(R.dimen.dp_19));
            radioButton.setLayoutParams(params);
            
            ((RadioGroup) ((RadioGroupContentBinding) itemCombinationsBinding.content).radioGroup).addView(radioButton);
        }
        ((RadioGroup) ((RadioGroupContentBinding) itemCombinationsBinding.content).radioGroup).setOnCheckedChangeListener(
                new RadioCheckedListener(this, l, 1));
    }

    /**
     * Follows the same steps as setHorizontalOptions, but the buttons come from addOption, so they
     * fill the width and share the height. RadioCheckedListener gets mode 0.
     */
    public final void setVerticalOptions(int titleId, List<?> options, OnOptionSelectedListener l) {
        ItemCombinationsBinding itemCombinationsBinding = binding;
        ((TextView) ((RadioGroupContentBinding) itemCombinationsBinding.content).titleText).setText(titleId);
        ((RadioGroup) ((RadioGroupContentBinding) itemCombinationsBinding.content).radioGroup).setOrientation(RadioGroup.VERTICAL);
        
        // 清空已有的RadioButton
        ((RadioGroup) ((RadioGroupContentBinding) itemCombinationsBinding.content).radioGroup).removeAllViews();
        
        // 动态添加RadioButton
        for (Object option : options) {
            addOption(option);
        }
        
        ((RadioGroup) ((RadioGroupContentBinding) itemCombinationsBinding.content).radioGroup).setOnCheckedChangeListener(
                new RadioCheckedListener(this, l, 0));
    }

    /**
     * Registers OptionObserver for this view. LiveData delivers only while the owner is active and
     * removes the observer when the owner is destroyed.
     */
    public final void observe(LifecycleOwner owner, LiveData data) {
        data.observe(owner, new OptionObserver(this, 0));
    }
}
