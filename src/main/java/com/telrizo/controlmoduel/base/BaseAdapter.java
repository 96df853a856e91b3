/*
 * Base adapter built on CommonRecycleViewAdapter's mDataList. It adds long-press drag reordering
 * through an ItemTouchHelper that the constructor attaches. It keeps curPlayingPos pointing at the
 * same item through drags and resets it when the list is replaced. It also provides single-item
 * insert and remove helpers that send targeted change notifications. Subclasses supply each row's
 * name, extra text, check state and right-side resource through the abstract methods.
 */
package com.telrizo.controlmoduel.base;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.recycleview.wrapper.CommonRecycleViewAdapter;

import java.util.Collections;
import java.util.List;

public abstract class BaseAdapter<T> extends CommonRecycleViewAdapter<T> {
    private static final String TAG = "BaseAdapter";
    protected boolean showType = false;
    /**
     * Index of the item marked as playing; -1 means none. Drags shift it so that it stays on the
     * same item.
     */
    protected int curPlayingPos = -1;
    protected int playState = -1;
    protected ListItemViewClickListener listItemViewClickListener;
    private OnMoveItemCallback<T> onMoveItemCallback;
    // 是否允许长按拖拽
    private boolean isDragEnable = false;
    private RecyclerView mRecyclerView;
    //移动的回调
    ItemTouchHelper.Callback itemTouchHelperCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //这里必须要获取recyclerView对应的RecyclerView.LayoutManager:GridLayoutManager/LinearLayoutManager
            //来区分是竖直滑动还是水平滑动
            if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                // Swipe flags are 0, so swipe-to-dismiss is off and onSwiped never runs.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            } else {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,0);
            }
        }

        //当源Position的项被移动到目标Position时调用此方法
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
            // The chain of adjacent swaps moves the dragged item to toPosition and shifts the
            // items between by one. For a drag from 1 to 3, the swaps (1,2) then (2,3) leave the
            // item at 3, and the old items 2 and 3 end up at 1 and 2.
            if (fromPosition < toPosition) {
                //分别把中间所有的item的位置重新交换
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mDataList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mDataList, i, i - 1);
                }
            }
            //必须要区分RecyclerView.LayoutManager
            //横向
            if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                // Example: with curPlayingPos 2, a drag from 5 to 1 puts the new item in front of
                // the playing one, so the playing item moves to 3. A drag from 1 to 4 gives 1 < 2
                // and 4 >= 2, so it moves to 1.
                if(fromPosition>curPlayingPos&&toPosition<=curPlayingPos){
                    curPlayingPos++;
                }else if(fromPosition<curPlayingPos&&toPosition>=curPlayingPos){
                    curPlayingPos--;
                }else if(fromPosition==curPlayingPos){
                    curPlayingPos=toPosition;
                }
            } else {//竖向
                if(fromPosition>curPlayingPos&&toPosition<=curPlayingPos){
                    curPlayingPos++;
                }else if(fromPosition<curPlayingPos&&toPosition>=curPlayingPos){
                    curPlayingPos--;
                }else if(fromPosition==curPlayingPos){
                    curPlayingPos=toPosition;
                }
            }
            // Notifies only after mDataList is reordered, so the animation matches the data.
            notifyItemMoved(fromPosition, toPosition);
            if(null != onMoveItemCallback){
                // Hands the listener the list after the move, for example so it can save the new
                // order.
                onMoveItemCallback.onUpdateList(mDataList);
            }
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // The flag is false until setDragEnable(true), so long-press dragging starts disabled.
            return isDragEnable();
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    };

    private boolean isDragEnable() {
        return isDragEnable;
    }

    public void setDragEnable(boolean dragEnable) {
        isDragEnable = dragEnable;
    }

    public BaseAdapter(Context context, List list, int itemRes, RecyclerView recyclerView) {
        super(context, list, itemRes);
        mRecyclerView = recyclerView;
        // Attaches the drag handling to the given RecyclerView once, at construction.
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);
    }

    public void setShowType(boolean showType) {
        this.showType = showType;
        notifyDataSetChanged();
    }

    public boolean isShowType() {
        return showType;
    }

    /**
     * Refreshes both the old and the new row, so the previous highlight is redrawn away and the
     * new one is drawn.
     */
    public void setCurPlayingPos(int pos) {
        int curPlayingPosTemp = curPlayingPos;
        curPlayingPos = pos;
        notifyItemChanged(curPlayingPosTemp);
        notifyItemChanged(curPlayingPos);
    }

    public int getCurPlayingPos() {
        return curPlayingPos;
    }

    public void setPlayState(int curState) {
        this.playState = curState;
    }

    public int getPlayState() {
        return playState;
    }

    protected abstract int showRightRes();

    protected abstract boolean isChecked(T bean);

    protected abstract String showName(T bean);

    protected abstract String showOther(T bean);

    public void setListItemViewClickListener(ListItemViewClickListener listItemViewClickListener) {
        this.listItemViewClickListener = listItemViewClickListener;
    }

    /**
     * 添加数据
     */
    public void notifyItemInsert(T data) {
        // Appends only if no equal element is already present (equals), so duplicates are ignored.
        // A null list also does nothing.
        if (mDataList != null && !(mDataList.contains(data))) {
            int pos = mDataList.size();
            mDataList.add(data);
            notifyItemInserted(pos);
        }
    }

    /**
     * 删除数据
     */
    public void notifyItemRemove(T data) {
        if (mDataList == null || !mDataList.contains(data)) {
            return;
        }
        // indexOf and remove(Object) both act on the first equal element, so the notified position
        // is the removed one.
        int position = mDataList.indexOf(data);
        mDataList.remove(data);
        notifyItemRemoved(position);
    }

    public void removeScrollListener() {
        if (mRecyclerView != null){
            // Only drops this adapter's stored RecyclerView reference.
            mRecyclerView = null;
        }
    }

    public void updateCheckList(List<T> dataList) {
        // Replaces the data without resetting curPlayingPos, unlike setmDataList below.
        super.setmDataList(dataList);
    }


    public void setOnMoveItemCallback(OnMoveItemCallback<T> onMoveItemCallback) {
        this.onMoveItemCallback = onMoveItemCallback;
    }

    @Override
    public void setmDataList(List<T> dataList) {
        super.setmDataList(dataList);
        // An index into the old list means nothing for the new one, so the playing mark is
        // cleared.
        curPlayingPos = -1;
    }

    public interface OnMoveItemCallback<T>{
        void onUpdateList(List<T> dataList);
    }
}
