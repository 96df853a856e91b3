/*
 * Routes each row through a list of item view delegates. addItemViewDelegate fills the list,
 * getItemViewType picks a delegate index for each item, onCreateViewHolder inflates that
 * delegate's layout and wires the row click, and onBindViewHolder hands binding back to the same
 * delegate. The delegate list is shared by all rows, and the data list is the one that was passed
 * in, kept as given. Delegates must be added before rows are laid out.
 */
package com.telrizo.controlmoduel.recycleview.wrapper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.recycleview.base.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows come from item view delegates: each item is shown with the layout of
 * the first delegate that accepts it, and a tap on a row is reported to the item click listener.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected Context mContext;
    protected List<T> mDataList;
    /**
     * A delegate's index in this list is its view type. Order decides which delegate wins when
     * several accept an item.
     */
    protected final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDataList = datas;
    }

    /** One row layout and its binding, for the items it accepts. */
    public interface ItemViewDelegate<T> {
        int getItemViewLayoutId();

        boolean isForViewType(T item, int position);

        void convert(CommonViewHolder holder, T item, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        default boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDataList.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            // The first accepting delegate wins. For example, with delegates [A, B], if A rejects
            // the item and B accepts it, the type is 1. If none accept it, the exception below is
            // thrown.
            if (mDelegates.get(i).isForViewType(item, position)) return i;
        }
        throw new IllegalArgumentException("No ItemViewDelegate accepts the item at position " + position);
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the index returned by getItemViewType, so this inflates the layout of the
        // delegate that accepted the item.
        CommonViewHolder holder = CommonViewHolder.createViewHolder(mContext, parent, mDelegates.get(viewType).getItemViewLayoutId());
        onViewHolderCreate(holder, holder.getConvertView());
        holder.getConvertView().setOnClickListener(v -> {
            // The position is read at click time, not at creation, because RecyclerView reuses the
            // holder for other rows. It is NO_POSITION when the holder no longer maps to an item.
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, holder, position);
            }
        });
        return holder;
    }

    /** Called once for each new row holder, before it is first bound. */
    public void onViewHolderCreate(CommonViewHolder holder, View itemView) {
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // getItemViewType on the holder is the type it was created with, so the delegate that
        // chose the layout also binds it.
        mDelegates.get(holder.getItemViewType()).convert(holder, mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is asked for.
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setmDataList(List<T> dataList) {
        mDataList = dataList;
        // The adapter keeps the given list itself; every row is rebound.
        notifyDataSetChanged();
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
