/*
 * Holds a root ConstraintLayout and eight views in final public fields set once by the
 * constructor, including a Lottie animation view and a RecyclerView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

/**
 * Lottie 动画 + 列表
 */
public final class LottieListBinding implements ViewBinding {
    /** The root view of this binding. Equivalent to {@link #getRoot()}. */
    public final ConstraintLayout root;

    /** ImageView icon #1. */
    public final ImageView iconLeft;

    /** Lottie Animation. */
    public final LottieAnimationView animation;

    /** RecyclerView list. */
    public final RecyclerView list;

    /** ImageView icon #2. */
    public final ImageView iconRight;

    /** TextView #1. */
    public final TextView titleText;

    /** TextView #2. */
    public final TextView subtitleText;

    /** View #1. */
    public final View divider;

    /** View #2. */
    public final View footer;

    /**
     * iconRight comes second here, right after iconLeft, though it is declared after list. Both
     * are ImageViews, so swapping them compiles and binds each to the other's view.
     */
    public LottieListBinding(ConstraintLayout root, ImageView iconLeft, ImageView iconRight,
            LottieAnimationView animation, RecyclerView list, TextView titleText,
            TextView subtitleText, View divider, View footer) {
        this.root = root;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.animation = animation;
        this.list = list;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        // divider and footer are typed plain View, so callers must cast to reach any subclass
        // methods.
        this.divider = divider;
        this.footer = footer;
    }

    /**
     * Typed View; read the root field to get the ConstraintLayout without a cast.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
