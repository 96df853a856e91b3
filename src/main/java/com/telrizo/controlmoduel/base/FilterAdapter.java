/*
 * Lists filter options, each a FilterBean with a title, an icon and a checked flag, and shows a
 * selected or unselected check image for each row. A tap reports only the row position to the
 * single click callback; the adapter never changes the checked state itself, so callers update the
 * beans and pass the list again to redraw. The second constructor and setItems, updateItems and
 * setData accept lists of subclasses such as FilterItem through an unchecked cast, and adapt an
 * OnFilterSelectListener to the click callback with a method reference.
 */
package com.telrizo.controlmoduel.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterVH>{
    private static final String TAG = FilterAdapter.class.getSimpleName();
    private List<FilterBean> mFilterList;
    private final FilterAdapterItemClick mItemClick;

    public FilterAdapter(List<FilterBean> mFilterList,FilterAdapterItemClick itemClick) {
        this.mFilterList = mFilterList;
        mItemClick = itemClick;
    }
    /**
     * Replaces the list reference and redraws every row.
     */
    public void setFilterList(List<FilterBean> mFilterList) {
        this.mFilterList = mFilterList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FilterVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FilterVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter_view,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterVH filterVH, int i) {
        int position=filterVH.getAdapterPosition();
        FilterBean filterBean=mFilterList.get(position);
        filterVH.tv_title.setText(filterBean.getTitle());
        filterVH.iv_filter.setImageResource(filterBean.getResourceId());
        // A checked row shows btn_new_btr3_select_p, and an unchecked row shows
        // btn_new_btr3_select_n.
        filterVH.iv_filter_check.setImageResource(filterBean.isChecked()?R.drawable.btn_new_btr3_select_p:R.drawable.btn_new_btr3_select_n);
        filterVH.itemView.setOnClickListener(v->{
            if (mItemClick!=null){
                // The position is read at tap time, so it follows moves made since binding; it can
                // be RecyclerView.NO_POSITION if the row is no longer bound.
                mItemClick.onItemClicked(filterVH.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return mFilterList!=null? mFilterList.size():0;
    }
    public static class FilterBean{
        private String mTitle;
        private int mResourceId;
        private boolean isChecked;
        public FilterBean(String title, int resourceId, boolean isChecked) {
            mTitle = title;
            mResourceId = resourceId;
            this.isChecked = isChecked;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public int getResourceId() {
            return mResourceId;
        }

        public void setResourceId(int resourceId) {
            mResourceId = resourceId;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    static class FilterVH extends RecyclerView.ViewHolder{
        private TextView tv_title;
        private ImageView iv_filter,iv_filter_check;
        public FilterVH(@NonNull View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            iv_filter=itemView.findViewById(R.id.iv_filter);
            iv_filter_check=itemView.findViewById(R.id.iv_filter_check);
        }
    }
    public interface FilterAdapterItemClick{void onItemClicked(int position);}

    /** The filter screens' form: rows of FilterItem, taps reported to an OnFilterSelectListener. */
    @SuppressWarnings("unchecked")
    public FilterAdapter(List<? extends FilterBean> items, OnFilterSelectListener listener) {
        // The cast lets a List of FilterItem be held as List<FilterBean>, and the adapter only
        // reads from it. The listener must be non-null, because the bound method reference is
        // evaluated here.
        this((List<FilterBean>) items, listener::onFilterSelected);
    }

    @SuppressWarnings("unchecked")
    public void setItems(List<? extends FilterBean> items) {
        setFilterList((List<FilterBean>) items);
    }

    /**
     * Same effect as setItems.
     */
    public void updateItems(List<? extends FilterBean> items) {
        setItems(items);
    }

    /**
     * Same effect as setItems.
     */
    public void setData(List<? extends FilterBean> items) {
        setItems(items);
    }

    public interface OnFilterSelectListener {
        void onFilterSelected(int position);
    }

    /** A row whose check mark follows its public selected field. */
    public static class FilterItem extends FilterBean {
        /**
         * Public so callers can set it directly; the change shows on the next bind.
         */
        public boolean selected;

        public FilterItem(String title, int resourceId, boolean selected) {
            super(title, resourceId, selected);
            this.selected = selected;
        }

        @Override
        public boolean isChecked() {
            // Reads selected instead of the superclass flag, so the check image follows this field
            // alone.
            return selected;
        }

        @Override
        public void setChecked(boolean checked) {
            selected = checked;
        }
    }
}
