// Stand-in for material's SideSheetBehavior (the app's material version has none) under the shrunk
// member names the code uses: Y = the sheet view, z = settle the sheet to a state.
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior {
    public WeakReference<View> Y = new WeakReference<>(null);
    public int state;

    public void z(View child, int state, boolean animate) {
        this.state = state;
    }
}
