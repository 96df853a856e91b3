/*
 * Binds each equalizer preset item to one row of a recycler list. The row's text view shows the
 * item's name and gets one of two colour resources, depending on whether the item is marked as in
 * use. Row inflation and holder creation are left to the base adapter, and nothing extra is set up
 * per holder.
 */
package com.telrizo.controlmoduel.model.btr3.eq.adapter;

import android.content.Context;
import android.view.View;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.eq.bean.BEqualizeOption;
import com.telrizo.controlmoduel.model.btr3.eq.view.BEq20WPercentTextView;
import com.telrizo.controlmoduel.recycleview.base.CommonViewHolder;
import com.telrizo.controlmoduel.recycleview.wrapper.CommonRecycleViewAdapter;

import java.util.List;

public class BEqSlideAdapter extends CommonRecycleViewAdapter<BEqualizeOption.Item> {
    private static final String TAG = "BEqSlideAdapter";
    public BEqSlideAdapter(Context context, List<BEqualizeOption.Item> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(CommonViewHolder holder, BEqualizeOption.Item item, int position) {
        // The layout passed to the constructor must give tv_item this custom view type, or the
        // cast throws ClassCastException.
        BEq20WPercentTextView textView = (BEq20WPercentTextView) holder.getView(R.id.tv_item);
        // The colour is set on both branches because recycled holders would otherwise keep the
        // colour of the item they showed before.
        if (item.isUseed()) {
            textView.setTextColor(mContext.getResources().getColor(R.color.eq_used));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.eq_not_used));
        }
        textView.setText(item.getName());
    }

    @Override
    public void onViewHolderCreate(CommonViewHolder holder, View itemView) {

    }
}
