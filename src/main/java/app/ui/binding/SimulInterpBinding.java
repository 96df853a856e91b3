/*
 * Bundles a row layout's LinearLayout root with its three text views (source, time and
 * translation) as final fields that the constructor fills once; getRoot hands back that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of ai_item_simul_interp.
 */
public final class SimulInterpBinding implements ViewBinding {
    public final android.widget.LinearLayout root;
    public final android.widget.TextView src;
    public final android.widget.TextView time;
    public final android.widget.TextView trans;

    /**
     * Stores references only; no view is created or checked here.
     */
    public SimulInterpBinding(android.widget.LinearLayout root, android.widget.TextView src, android.widget.TextView time, android.widget.TextView trans) {
        this.root = root;
        this.src = src;
        this.time = time;
        this.trans = trans;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
