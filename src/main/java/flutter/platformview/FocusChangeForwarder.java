/*
 * Listens for focus changes anywhere in a view tree and reports each one to a
 * View.OnFocusChangeListener as a change on one wrapped platform view. The two constructors pick
 * the wrapper type and record it in kind, which onGlobalFocusChanged uses to cast the stored
 * FrameLayout back.
 */
package flutter.platformview;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.util.AvatarDismissListener;

import handler.MultiTypeHandler;

import io.flutter.embedding.engine.mutatorsstack.FlutterMutatorView;
import io.flutter.plugin.platform.PlatformViewWrapper;

public final class FocusChangeForwarder implements ViewTreeObserver.OnGlobalFocusChangeListener {
    // 0 for a FlutterMutatorView, 1 for a PlatformViewWrapper
    public final int kind;
    public final View.OnFocusChangeListener listener;
    public final FrameLayout view;

    public FocusChangeForwarder(View.OnFocusChangeListener onFocusChangeListener, FlutterMutatorView flutterMutatorView) {
        this.kind = 0;
        this.listener = onFocusChangeListener;
        this.view = flutterMutatorView;
    }

    public FocusChangeForwarder(PlatformViewWrapper platformViewWrapper, View.OnFocusChangeListener onFocusChangeListener) {
        this.kind = 1;
        this.view = platformViewWrapper;
        this.listener = onFocusChangeListener;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalFocusChangeListener
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // oldFocus and newFocus are ignored. Every global change calls the listener with the
        // wrapped view, and hasFocus comes from anyInHierarchy on that view with a
        // MultiTypeHandler(7), even when neither view is inside the wrapper.
        switch (this.kind) {
            case 0:
                FlutterMutatorView flutterMutatorView = (FlutterMutatorView) this.view;
                this.listener.onFocusChange(flutterMutatorView, AvatarDismissListener.anyInHierarchy(flutterMutatorView, new MultiTypeHandler(7)));
                return;
            default:
                PlatformViewWrapper platformViewWrapper = (PlatformViewWrapper) this.view;
                this.listener.onFocusChange(platformViewWrapper, AvatarDismissListener.anyInHierarchy(platformViewWrapper, new MultiTypeHandler(7)));
                return;
        }
    }
}
