/*
 * Generic RecyclerView adapter base whose subclasses supply each item's label, secondary text,
 * check state and a right-side resource. It keeps the playing row's position and a play state, and
 * a show-type flag whose change redraws every row. The constructor attaches an ItemTouchHelper
 * driven by the itemTouchHelperCallback field. The data list can be swapped wholesale or edited
 * one item at a time, each with the matching notify call.
 */
package com.telrizo.control.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import common.app.control.base.ItemTouchCallback;
import common.app.control.base.OnItemViewClickListener;

import com.telrizo.controlmoduel.recycleview.wrapper.CommonRecycleViewAdapter;

import java.util.List;

public abstract class BaseAdapter<T> extends CommonRecycleViewAdapter<T> {
    public static final String TAG="BaseAdapter";
    public static interface OnMoveItemCallback<T> {

    }

    public OnItemViewClickListener listItemViewClickListener;

    public RecyclerView mRecyclerView;
    public boolean showType = false;

    /**
     * -1 is the value used when no row is marked; setmDataList resets to it.
     */
    public int curPlayingPos = -1;
    public int playState = -1;
    public boolean isDragEnable = false;
    public OnMoveItemCallback<T> onMoveItemCallback;

    public abstract boolean isChecked(T mData);

    public abstract String showName(T mData);

    public abstract String showOther(T mData);

    public abstract int showRightRes();

    private boolean isDragEnable() {
        return this.isDragEnable;
    }

    /**
     * Instance field initializers run after the super constructor but before the constructor body,
     * so this callback already exists when the constructor attaches the ItemTouchHelper.
     */
    public ItemTouchHelper.Callback itemTouchHelperCallback = new ItemTouchCallback(this);

    public BaseAdapter(Context context, List<T> dataList, int layoutId, RecyclerView recyclerView) {
        super(context, dataList, layoutId);
        this.mRecyclerView = recyclerView;
        new ItemTouchHelper(this.itemTouchHelperCallback).attachToRecyclerView(recyclerView);
    }

    public void setOnMoveItemCallback(OnMoveItemCallback<T> callback) {
    }

    public void removeScrollListener() {
        if (mRecyclerView != null) {
            mRecyclerView = null;
        }
    }

    public boolean isShowType() {
        return this.showType;
    }

    public void setShowType(boolean showType) {
        this.showType = showType;
        notifyDataSetChanged();
    }

    public int getCurPlayingPos() {
        return this.curPlayingPos;
    }

    public int getPlayState() {
        return this.playState;
    }

    // Replacing the data also clears the playing position.
    @Override
    public void setmDataList(List<T> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
        curPlayingPos = -1;
    }

    public void setCurPlayingPos(int curPlayingPos) {
        // The old position is saved first so both the old and the new row are redrawn; moving from
        // 2 to 5 refreshes rows 2 and 5, and the same position refreshes one row twice.
        int lastPlayingPos = this.curPlayingPos;
        this.curPlayingPos = curPlayingPos;
        notifyItemChanged(lastPlayingPos);
        notifyItemChanged(curPlayingPos);
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setDragEnable(boolean dragEnable) {
        this.isDragEnable = dragEnable;
    }


    public void setListItemViewClickListener(OnItemViewClickListener listItemViewClickListener) {
    }

    public void updateCheckList(List<T> list) {
        // The list reference is taken as given, not copied, and every row is redrawn.
        this.mDataList = list;
        notifyDataSetChanged();
    }

    public void notifyItemRemove(T data) {
        if (mDataList != null && mDataList.contains(data)) {
            // The index is read before removal, because removing shifts later items down; for [a,
            // b, c], removing b gives pos 1. With duplicates, indexOf and remove both act on the
            // first equal element.
            int pos = mDataList.indexOf(data);
            mDataList.remove(data);
            notifyItemRemoved(pos);
        }
    }

    public void notifyItemInsert(T data) {
        if (mDataList != null) {
            // Items already present by equals are skipped, so a repeat insert changes nothing; a
            // null list also does nothing.
            if (mDataList.contains(data)) return;
            // New items are appended, so their position is the old size: adding to [a, b] gives
            // pos 2.
            int pos = mDataList.size();
            mDataList.add(data);
            notifyItemInserted(pos);
        }
    }
}
