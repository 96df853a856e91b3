/*
 * Wraps a GridMediaAdapter for a RecyclerView, passing item count, view types, holder creation and
 * binding through to it, and adds an entry animation after each bind. lastPosition remembers the
 * highest position animated so far; with firstOnly set, a holder at or before it is reset to a
 * plain, unanimated state instead. Animation type 0 fades the view in, and any other type slides
 * it up from one view height below. Observer registration and removal go to both this adapter and
 * the wrapped one.
 */
package ui.animation.recycler;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.w0_2;
import androidx.recyclerview.widget.y0_2;
import androidx.recyclerview.widget.y1_2;

import adapter.GridMediaAdapter;

import java.lang.ref.Reference;

import anim.ViewHolderUtils;

public final class AnimatedAdapterWrapper extends w0_2 {
    public final int animationType;
    public final int duration;
    public final boolean firstOnly;
    public final LinearInterpolator interpolator;
    /**
     * Starts at -1 so position 0 is the first to animate, and it only grows, since a bind animates
     * only above it.
     */
    public int lastPosition;
    public final GridMediaAdapter wrapped;

    public AnimatedAdapterWrapper(GridMediaAdapter wrapped, int animationType) {
        this.animationType = animationType;
        duration = 250;
        interpolator = new LinearInterpolator();
        lastPosition = -1;
        firstOnly = true;
        this.wrapped = wrapped;
    }

    @Override // androidx.recyclerview.widget.w0_2
    public final int a() {
        return wrapped.a();
    }

    @Override // androidx.recyclerview.widget.w0_2
    public final long b(int position) {
        // Returns -1 for every position instead of asking the wrapped adapter.
        return -1L;
    }

    @Override // androidx.recyclerview.widget.w0_2
    public final int c(int position) {
        return wrapped.c(position);
    }

    @Override // androidx.recyclerview.widget.w0_2
    public final void f(RecyclerView recyclerView) {
    }

    @Override // androidx.recyclerview.widget.w0_2
    public final void g(y1_2 holder, int position) {
        // The wrapped adapter binds the data first, and the animation is layered on afterwards.
        wrapped.g(holder, position);
        View view = holder.a;
        // Position of the holder within its binding adapter, or -1 when unbound
        int bindingPosition = -1;
        // Every link must be present and the recycler's adapter must be the holder's own binding
        // adapter; otherwise the position stays -1, and because lastPosition never drops below -1,
        // such a holder is never animated.
        if (holder.s != null) {
            RecyclerView recyclerView = holder.r;
            if (recyclerView != null) {
                w0_2 adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    int adapterPosition = holder.r.getAdapterPositionInRecyclerView(holder);
                    if (adapterPosition != -1 && holder.s == adapter) {
                        bindingPosition = adapterPosition;
                    }
                }
            }
        }
        // Example: binding positions 0, 1 and 2 while scrolling down animates each one and leaves
        // lastPosition at 2; rebinding 1 on the way back gives 1 <= 2, so that view is only reset.
        if (firstOnly && bindingPosition <= lastPosition) {
            // Restoring every animated property and centring the pivot keeps a recycled view from
            // showing a half-finished fade or slide.
            view.setAlpha(1.0f);
            view.setScaleY(1.0f);
            view.setScaleX(1.0f);
            view.setTranslationY(0.0f);
            view.setTranslationX(0.0f);
            view.setRotation(0.0f);
            view.setRotationY(0.0f);
            view.setRotationX(0.0f);
            view.setPivotY(view.getMeasuredHeight() / 2);
            view.setPivotX(view.getMeasuredWidth() / 2);
            // The view is reached through a Reference that may be cleared, so each use checks it
            // is still present.
            Reference viewRef = ViewHolderUtils.animate(view).viewRef;
            View view2 = (View) viewRef.get();
            if (view2 != null) {
                view2.animate().setInterpolator(null);
            }
            View view3 = (View) viewRef.get();
            if (view3 != null) {
                view3.animate().setStartDelay(0L);
            }
            return;
        }
        Animator[] animators;
        switch (animationType) {
            case 0:
                animators = new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)};
                break;
            default:
                // The slide starts one measured height below and moves to 0; a view not yet
                // measured has height 0 and so does not move.
                animators = new Animator[]{ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0.0f)};
                break;
        }
        for (Animator animator : animators) {
            animator.setDuration(duration).start();
            animator.setInterpolator(interpolator);
        }
        // Only animated binds update lastPosition.
        lastPosition = bindingPosition;
    }

    @Override // androidx.recyclerview.widget.w0_2
    public final y1_2 h(ViewGroup viewGroup, int viewType) {
        return wrapped.h(viewGroup, viewType);
    }

    @Override // androidx.recyclerview.widget.w0_2
    public final void i(RecyclerView recyclerView) {
    }

    @Override // androidx.recyclerview.widget.w0_2
    public final void j(y1_2 holder) {
    }

    @Override // androidx.recyclerview.widget.w0_2
    public final void k(y1_2 holder) {
    }

    @Override // androidx.recyclerview.widget.w0_2
    public final void l(y1_2 holder) {
    }

    @Override // androidx.recyclerview.widget.w0_2
    public final void m(y0_2 observer) {
        // The same observer is passed to this adapter's base and to the wrapped adapter.
        super.m(observer);
        wrapped.m(observer);
    }

    @Override // androidx.recyclerview.widget.w0_2
    public final void n(y0_2 observer) {
        // Removal mirrors m, applying to both this adapter's base and the wrapped adapter.
        super.n(observer);
        wrapped.n(observer);
    }
}
