// Stand-in for the old support library's NestedScrollingChildHelper (SmartRefreshLayout 2.0.5);
// the androidx helper does the work.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
