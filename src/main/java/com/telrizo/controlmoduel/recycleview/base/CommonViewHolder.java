package com.telrizo.controlmoduel.recycleview.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Item holder that looks each child view up by id once and caches it. Every setter returns this,
 * so calls can be chained.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    public SparseArray<View> mViews;
    public View mConvertView;
    public Context mContext;
    public Animation showAnimation;
    public Animation hideAnimation;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    public static CommonViewHolder createViewHolder(Context context, View itemView) {
        CommonViewHolder holder = new CommonViewHolder(context,itemView);
        return holder;
    }

    public static CommonViewHolder createViewHolder(Context context, ViewGroup parent,
                                                     int layoutId) {
        // attachToRoot is false because the RecyclerView attaches the item itself; parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        CommonViewHolder holder = new CommonViewHolder(context, itemView);
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * Results are cached in mViews, so later calls skip findViewById. The cast is unchecked:
     * asking for the wrong view type throws ClassCastException at the caller's assignment. An id
     * not in the layout yields null, which looks like a cache miss, so it is searched again on
     * every call.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public CommonViewHolder setBackgroudColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public CommonViewHolder setBackgroudResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = (TextView) getView(viewId);
        view.setTextColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId,
                                                 View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnTouchListener(int viewId,
                                                    View.OnTouchListener listener) {
        getView(viewId).setOnTouchListener(listener);
        return this;
    }
    public CommonViewHolder setOnLongClickListener(int viewId,
                                                    View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }

    /**
     * false maps to GONE, not INVISIBLE, so a hidden view also gives up its space.
     */
    public CommonViewHolder setVisiable(int viewId, boolean visiable) {
        View view = getView(viewId);
        view.setVisibility(visiable ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The view must implement Checkable. This sets its checked state, not whether it can be
     * checked.
     */
    public CommonViewHolder setCheckable(int viewId, boolean checked) {
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public CommonViewHolder setImageBitmap(int viewId, Bitmap bMap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bMap);
        return this;
    }

    public CommonViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * The ImageView's drawable must be an AnimationDrawable. Any other drawable throws
     * ClassCastException, and no drawable throws NullPointerException.
     */
    public CommonViewHolder startDrawableAnimation(int viewId, boolean start) {
        ImageView imageView = getView(viewId);
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        if (start) {
            drawable.start();
        } else {
            drawable.stop();
        }
        return this;
    }
}
