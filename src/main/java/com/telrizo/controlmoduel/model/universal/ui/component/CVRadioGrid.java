/*
 * Vertical layout wrapping an inflated radio-grid layout: initView checks that the grid and title
 * views exist and builds the binding from them, setColumnCount writes the column count to that
 * grid, and getSelectedIndex scans radioButtons for the checked one.
 */
package com.telrizo.controlmoduel.model.universal.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import radiobinding.RadioGroupContentBinding;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.universal.ui.view.CustomRadioButton;

import java.util.ArrayList;

import viewutil.ViewFinder;

public class CVRadioGrid extends LinearLayout {
    public static final int DEFAULT_COLUMN_COUNT = 0;
    /**
     * Starts at 2 but reaches the grid only when setColumnCount runs; until then the grid keeps
     * the column count its layout declares.
     */
    public int columnCount = 2;
    public RadioGroupContentBinding binding;

    /**
     * getSelectedIndex reports positions in this list's order.
     */
    public final ArrayList<CustomRadioButton> radioButtons = new ArrayList<>();

    public CVRadioGrid(Context context) {
        super(context);
        initView(context);
    }

    public CVRadioGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CVRadioGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.child_radio_grid, this, false);
        addView(contentView);
        // bind the required child views, failing with the id of the first missing one
        int id = R.id.gl;
        GridLayout gridLayout = (GridLayout) ViewFinder.findChildViewById(contentView, id);
        if (gridLayout != null) {
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewFinder.findChildViewById(contentView, id);
            if (tvTitle != null) {
                // The layout root is cast to RelativeLayout, so child_radio_grid must have a
                // RelativeLayout root or this throws ClassCastException.
                binding = new RadioGroupContentBinding((RelativeLayout) contentView, gridLayout, tvTitle);
                return;
            }
        }
        String resourceName = contentView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * 获取被选中的按钮位置
     */
    public int getSelectedIndex() {
        // Returns the first checked button's index, or -1 when none is checked or the list is
        // empty; with buttons A, B, C and only B checked the result is 1.
        for (int i = 0; i < radioButtons.size(); i++) {
            CustomRadioButton current = radioButtons.get(i);
            if (current.isChecked()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 设置列表个数
     */
    public void setColumnCount(int count) {
        columnCount = count;
        // This cast to GridLayout holds because initView passes the grid as that binding argument.
        GridLayout root = (GridLayout) binding.radioGroup;
        root.setColumnCount(columnCount);
    }

    public interface OnSelectListener {
        void onSelect(int index);
    }
}
