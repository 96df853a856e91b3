// Stand-in for the old support library's android.support.v4.view.NestedScrollingParent, which
// SmartRefreshLayout 2.0.5 (built against the support library) implements; hands on to androidx.
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
