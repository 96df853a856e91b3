package com.telrizo.controlmoduel.model.btr3.eq.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.model.btr3.eq.transform.BDiscreteScrollItemTransformer;

/**
 * A horizontal list that keeps one item at its centre (the current item): the first and last items
 * have room beside them to reach the centre, scrolling comes to rest on the item nearest the
 * centre, scrollToPosition slides the given item to the centre over the transition time, and the
 * listener hears when the current item changes. The item transformer is applied to every visible
 * item after each move, with the item's distance from the centre in item widths. Scrolling by hand
 * can be switched off.
 */
public class BDiscreteScrollView extends RecyclerView {
    private final LinearLayoutManager layoutManager;
    private boolean scrollEnabled = true;
    private BCurrentItemChangeListener listener;
    private BDiscreteScrollItemTransformer transformer;
    private int transitionTimeMillis = 150;
    private int current = NO_POSITION;
    private int pending = NO_POSITION;

    public interface BCurrentItemChangeListener {
        void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition);
    }

    public BDiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public BDiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position != 0 && position != state.getItemCount() - 1) return;
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(parent.getHeight(), MeasureSpec.EXACTLY));
                int room = Math.max(0, (parent.getWidth() - view.getMeasuredWidth()) / 2);
                if (position == 0) outRect.left = room;
                if (position == state.getItemCount() - 1) outRect.right = room;
            }
        });
    }

    public void setCurrentItemChangeListener(BCurrentItemChangeListener listener) {
        this.listener = listener;
    }

    public void setItemTransformer(BDiscreteScrollItemTransformer transformer) {
        this.transformer = transformer;
        applyTransformer();
    }

    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    /** Switches the finger's drags and flings; the list still moves to the items it is given. */
    public void enableHorizonScroll(boolean enable) {
        scrollEnabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return scrollEnabled && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return scrollEnabled && super.onTouchEvent(e);
    }

    /** Brings the item at position to the centre (at once on the first layout that shows items). */
    @Override
    public void scrollToPosition(int position) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null || getWidth() == 0) {
            layoutManager.scrollToPosition(position);
            pending = position;
        } else {
            pending = NO_POSITION;   // a newer move replaces a first layout's centring not yet run
            centre(position, true);
        }
    }

    private void centre(int position, boolean animate) {
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            View any = getChildCount() > 0 ? getChildAt(0) : null;
            int offset = any == null ? 0 : (getWidth() - any.getWidth()) / 2;
            layoutManager.scrollToPositionWithOffset(position, offset);
            post(this::applyTransformer);
        } else {
            int dx = (view.getLeft() + view.getRight()) / 2 - getWidth() / 2;
            if (animate) {
                smoothScrollBy(dx, 0, null, transitionTimeMillis);
            } else {
                scrollBy(dx, 0);
            }
        }
        setCurrent(position);
    }

    private void setCurrent(int position) {
        if (position == current) return;
        current = position;
        if (listener != null) listener.onCurrentItemChanged(findViewHolderForAdapterPosition(position), position);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyTransformer();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) return;
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {   // not the old copies an item change fades out
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - getWidth() / 2);
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        if (closest == null) return;
        int dx = (closest.getLeft() + closest.getRight()) / 2 - getWidth() / 2;
        if (Math.abs(dx) > 1) {
            smoothScrollBy(dx, 0, null, transitionTimeMillis);
        } else {
            setCurrent(getChildAdapterPosition(closest));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pending != NO_POSITION && getChildCount() > 0) {
            post(() -> {
                int position = pending;
                pending = NO_POSITION;
                if (position != NO_POSITION) centre(position, false);
            });
        }
        applyTransformer();
    }

    private void applyTransformer() {
        if (transformer == null) return;
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() == 0) continue;
            float position = ((child.getLeft() + child.getRight()) / 2f - centre) / child.getWidth();
            transformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    /** Drops the listener and the transformer (when the screen's view goes away). */
    public void clear() {
        listener = null;
        transformer = null;
    }
}
