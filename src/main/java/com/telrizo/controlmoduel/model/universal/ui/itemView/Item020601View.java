/*
 * Wraps a layout created through ItemBinding inside a RelativeLayout so it can be used as an item
 * view; all three constructors do the same work.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import itembinding.ItemBinding;

public class Item020601View extends RelativeLayout {
    public static final int VIEW_TYPE = 0;
    /**
     * Assigned in every constructor, with this view passed as the parent. Callers reach the item's
     * children through it.
     */
    public ItemBinding binding;

    public interface Callback {
    }

    public Item020601View(Context context) {
        super(context);
        binding = ItemBinding.inflate(LayoutInflater.from(context), this);
    }

    public Item020601View(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ItemBinding.inflate(LayoutInflater.from(context), this);
    }

    public Item020601View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ItemBinding.inflate(LayoutInflater.from(context), this);
    }
}
