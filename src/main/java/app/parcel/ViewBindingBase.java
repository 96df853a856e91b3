/*
 * Base for generated view bindings: it keeps the root view, finds the tagged views inside a
 * layout, and batches rebind requests onto the next frame. The constructor must run on a thread
 * with a Looper, because the frame callback or handler it creates posts to that thread.
 * collectBindings walks the view tree once, filling a caller-sized array by slot number.
 * scheduleRebind posts rebindRunnable, wrapped in frameCallback, at most once while rebindPending
 * stays set.
 */
package app.parcel;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

import app.dispatch.TargetRunnable;

import com.telrizo.control.R;
import com.google.android.material.internal.l_2;

import androidx.databinding.ViewDataBinding;

import app.task.FrameCallbackAdapter;

import java.lang.ref.ReferenceQueue;

public abstract class ViewBindingBase extends ViewDataBinding {
    public static final boolean USE_CHOREOGRAPHER = true;
    public static final ReferenceQueue sReferenceQueue = new ReferenceQueue<>();
    public static final l_2 sDefaultListener = new l_2(1);
    public Choreographer choreographer;
    public boolean dirty;
    public final FrameCallbackAdapter frameCallback;
    public Handler handler;
    public final TargetRunnable rebindRunnable = new TargetRunnable(26, this);
    public boolean rebindPending = false;
    public final View root;

    public ViewBindingBase(View view) {
        super(view);
        this.root = view;
        // Without a Looper the later posts in scheduleRebind would have nowhere to run, so
        // construction fails fast.
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("DataBinding must be created in view's UI Thread");
        }
        if (USE_CHOREOGRAPHER) {
            this.choreographer = Choreographer.getInstance();
            this.frameCallback = new FrameCallbackAdapter(this.rebindRunnable);
            return;
        }
        this.frameCallback = null;
        this.handler = new Handler(Looper.myLooper());
    }

    public static void collectBindings(View view, Object[] views, boolean isRoot) {
        // A view that already carries its own binding under R.id.dataBinding is owned by that
        // binding, so neither it nor its subtree is scanned.
        ViewBindingBase binder = view != null ? (ViewBindingBase) view.getTag(R.id.dataBinding) : null;
        if (binder != null) {
            return;
        }
        Object tag = view.getTag();
        String tagString = tag instanceof String ? (String) tag : null;
        // The "layout" tag is only honoured on the top call; children are always visited with
        // isRoot false.
        if (isRoot && tagString != null && tagString.startsWith("layout")) {
            int lastIndexOf = tagString.lastIndexOf(95);
            if (lastIndexOf > 0) {
                int start = lastIndexOf + 1;
                int length = tagString.length();
                if (length == start) {
                    view.getId();
                } else {
                    int index = start;
                    // Every character after the separator must be a digit, otherwise the view is
                    // left unslotted.
                    while (true) {
                        if (index >= length) {
                            // Digits after the last underscore give the slot of this view
                            int length2 = tagString.length();
                            int intValue = 0;
                            for (int pos = start; pos < length2; pos++) {
                                intValue = (intValue * 10) + (tagString.charAt(pos) - '0');
                            }
                            // The first view found for a slot keeps it; later duplicates are
                            // ignored.
                            if (views[intValue] == null) {
                                views[intValue] = view;
                            }
                            break;
                        } else if (!Character.isDigit(tagString.charAt(index))) {
                            view.getId();
                            break;
                        } else {
                            index++;
                        }
                    }
                }
            } else {
                view.getId();
            }
        } else if (tagString != null && tagString.startsWith("binding_")) {
            int length3 = tagString.length();
            int intValue2 = 0;
            // The digits start after the eight-character "binding_" prefix, so "binding_12" gives
            // 1*10+2 = 12 and fills views[12].
            for (int count = 8; count < length3; count++) {
                intValue2 = (intValue2 * 10) + (tagString.charAt(count) - '0');
            }
            if (views[intValue2] == null) {
                views[intValue2] = view;
            }
        } else {
            view.getId();
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int child = 0; child < childCount; child++) {
                collectBindings(viewGroup.getChildAt(child), views, false);
            }
        }
    }

    public final void scheduleRebind() {
        // The check and set share one lock so concurrent callers post only one rebind until
        // rebindPending is cleared.
        synchronized (this) {
            if (this.rebindPending) {
                return;
            }
            this.rebindPending = true;
        }
        // Posting happens outside the lock; the flag already stops a second post.
        if (USE_CHOREOGRAPHER) {
            this.choreographer.postFrameCallback(this.frameCallback);
            return;
        }
        this.handler.post(this.rebindRunnable);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
