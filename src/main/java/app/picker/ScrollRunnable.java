/*
 * Defers one of two grid actions, chosen by mode. Mode 0 restores the saved scroll position, and
 * any other mode loads the next page.
 */
package app.picker;

import com.luck.picture.lib.widget.RecyclerPreloadView;

public final class ScrollRunnable implements Runnable {
    public final int mode;
    public final MediaGridFragment fragment;

    public ScrollRunnable(MediaGridFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MediaGridFragment gridFragment = this.fragment;
                RecyclerPreloadView recyclerPreloadView = gridFragment.recyclerView;
                // The position is also recorded as the last visible one, so the preload view's
                // tracking matches the scroll.
                int position = gridFragment.scrollPosition;
                recyclerPreloadView.scrollToPosition(position);
                gridFragment.recyclerView.setLastVisiblePosition(position);
                break;
            default:
                this.fragment.loadNextPage();
                break;
        }
    }
}
