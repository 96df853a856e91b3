/*
 * Inflates the item_000 layout and adds its root as the child of this RelativeLayout, from each of
 * the three constructors. setLiveData accepts a LiveData of any type.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.LiveData;

import com.telrizo.controlmoduel.R;

public class ItemView extends RelativeLayout {

    public ItemView(Context context) {
        super(context);
        initView(context);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Inflates with attachToRoot false and then calls addView, so the root is added exactly once.
     * The cast that follows needs the layout's root to be a RelativeLayout, or it throws a
     * ClassCastException.
     */
    public final void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_000, this, false);
        addView(rootView);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        RelativeLayout layout = (RelativeLayout) rootView;
    }


    public void setLiveData(LiveData liveData) {

    }



}
