package com.telrizo.controlmoduel.recycleview.wrapper;

import android.content.Context;
import android.view.LayoutInflater;

import com.telrizo.controlmoduel.recycleview.base.CommonViewHolder;

import java.util.List;

/**
 * Single-layout adapter: it registers one delegate that accepts every item, so all rows use
 * layoutId and are bound through convert.
 */
public abstract class CommonRecycleViewAdapter<T> extends MultiItemTypeAdapter<T> {
    public int mLayoutId;
    public LayoutInflater mLayoutInflater;

    public CommonRecycleViewAdapter(Context context, List<T> datas, final int layoutId) {
        super(context, datas);
        mLayoutId = layoutId;
        mLayoutInflater = LayoutInflater.from(context);
        ItemViewDelegate<T> delegate = new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
               return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Accepts every item and position, so with only this delegate every row gets the
                // same layout.
                return true;
            }
            @Override
            public void convert(CommonViewHolder holder, T item, int position) {
                CommonRecycleViewAdapter.this.convert(holder, item, position);
            }
        };
        addItemViewDelegate(delegate);
    }

    /**
     * Subclasses bind item at position into holder here. It is called for every row.
     */
    protected abstract void convert(CommonViewHolder holder, final T item, final int position);
}
