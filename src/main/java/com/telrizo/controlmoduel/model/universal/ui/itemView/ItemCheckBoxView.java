/*
 * Provides a checkbox row whose content sits in a nested view with id v; that view is bound
 * through CheckBoxContentBinding and wrapped in ItemCombinationsBinding. setText fills the label
 * and wires the checkbox to an OnCheckedListener. setOnChecked wires the listener alone, and
 * observe connects a LiveData to this view through ViewEventObserver.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import combinations.ItemCombinationsBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.telrizo.controlmoduel.R;

import viewutil.ViewFinder;
import databinding.CheckBoxContentBinding;
import itemlistener.CheckedChangeListener;
import itemlistener.EmptyClickListener;
import listener.ViewEventObserver;

public class ItemCheckBoxView extends RelativeLayout {
    public static final int TYPE = 0;
    public ItemCombinationsBinding binding;
    
    public interface OnCheckedListener {
        void onCheckedChanged(boolean checked);
    }

    public ItemCheckBoxView(Context context) {
        super(context);
        init(context);
    }

    public ItemCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemCheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_check_box, this, false);
        addView(v);
        // Only the container is looked up here; its inner children are left to
        // CheckBoxContentBinding.bind.
        View content = ViewFinder.findView(v, R.id.v);
        if (content == null) {
            String resourceName = v.getResources().getResourceName(R.id.v);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        CheckBoxContentBinding contentBinding = CheckBoxContentBinding.bind(content);
        binding = new ItemCombinationsBinding((RelativeLayout) v, 3, contentBinding);
    }
    /**
     * Marks the label selected, which a TextView with marquee ellipsizing needs before it scrolls,
     * and gives the label its own click listener. The checkbox listener installed here replaces
     * any earlier one, including one set by setOnChecked, because a CompoundButton holds a single
     * listener.
     */
    public final void setText(String text, ItemCheckBoxView.OnCheckedListener listener) {
        ((TextView) ((CheckBoxContentBinding)binding.content).text).setText(text);
        ((TextView) ((CheckBoxContentBinding)binding.content).text).setSelected(true);
        ((TextView) ((CheckBoxContentBinding)binding.content).text).setOnClickListener(new EmptyClickListener());
        ((CheckBox) ((CheckBoxContentBinding)binding.content).checkBox).setOnCheckedChangeListener(new CheckedChangeListener(this, listener, 1));
    }

    /**
     * LiveData.observe ties the observer to the owner's lifecycle: updates arrive only while the
     * owner is at least started, and the observer is removed when the owner is destroyed.
     */
    public final void observe(LifecycleOwner owner, LiveData data) {
        data.observe(owner, new ViewEventObserver(29, this));
    }

    /**
     * Does the same wiring as the end of setText but passes mode 0 instead of 1 to
     * CheckedChangeListener. Whichever of the two runs last owns the checkbox.
     */
    public void setOnChecked(OnCheckedListener listener) {
        ((CheckBox) ((CheckBoxContentBinding)binding.content).checkBox).setOnCheckedChangeListener(new CheckedChangeListener(this, listener, 0));
    }
}
