/*
 * A RelativeLayout whose constructors each inflate an ItemNuiBinding with this view as the parent
 * and keep it in a final field. It also stores a FragmentRequestListener in a public field through
 * setOnFragmentRequestListener.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import viewbinding.ItemNuiBinding;

import listener.FragmentRequestListener;

public class Item020601ViewNui extends RelativeLayout {
    public FragmentRequestListener fragmentRequestListener;
    public final ItemNuiBinding binding;

    public Item020601ViewNui(Context context) {
        super(context);
        binding = ItemNuiBinding.inflate(LayoutInflater.from(context), this);
    }

    public Item020601ViewNui(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ItemNuiBinding.inflate(LayoutInflater.from(context), this);
    }

    public Item020601ViewNui(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr );
        binding = ItemNuiBinding.inflate(LayoutInflater.from(context), this);
    }


    /**
     * A later call replaces the stored listener, and null clears it.
     */
    public void setOnFragmentRequestListener(FragmentRequestListener listener) {
        this.fragmentRequestListener = listener;
    }
}
