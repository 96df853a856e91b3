/*
 * Each constructor inflates an ItemNuiBinding with this view as the parent and keeps it in a final
 * field, so the binding exists as soon as construction finishes. A FragmentRequestListener can be
 * stored alongside it in a public field.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import viewbinding.ItemNuiBinding;

import listener.FragmentRequestListener;

/**
 * Same layout as Item020601ViewNui, but it holds a FragmentRequestListener even though the field
 * is named fragmentRequestListener.
 */
public class Item60402ViewNui extends RelativeLayout {
    public FragmentRequestListener fragmentRequestListener;
    public final ItemNuiBinding binding;

    public Item60402ViewNui(Context context) {
        super(context);
        binding = ItemNuiBinding.inflate(LayoutInflater.from(context), this);
    }

    public Item60402ViewNui(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ItemNuiBinding.inflate(LayoutInflater.from(context), this);
    }

    public Item60402ViewNui(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr );
        binding = ItemNuiBinding.inflate(LayoutInflater.from(context), this);
    }


    /**
     * Stores a single listener; a later call replaces it, and null clears it.
     */
    public void setOnFragmentRequestListener(FragmentRequestListener listener) {
        this.fragmentRequestListener = listener;
    }
}
