/*
 * Receives pages of media for the grid fragment. Mode 0 passes each page straight to
 * onMediaLoaded. Any other mode appends the page to the adapter. It can first drop items the
 * adapter already holds, then it fetches again when nothing is left, and it nudges the preload
 * scroll logic when a page is short. If the fragment's activity is destroyed, the page is ignored.
 */
package app.picker;

import android.view.View;

import com.luck.picture.lib.widget.RecyclerPreloadView;

import adapter.GridMediaAdapter;

import app.bluetooth2.ListResultCallback;

import app.util.PermissionChecker;

import java.util.ArrayList;
import java.util.Iterator;

public final class LoadMoreCallback extends ListResultCallback {
    public final int mode;
    public final MediaGridFragment fragment;

    public LoadMoreCallback(MediaGridFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onListResult(ArrayList list, boolean hasMore) {
        switch (mode) {
            case 0:
                this.fragment.onMediaLoaded(list, hasMore);
                break;
            default:
                MediaGridFragment gridFragment = this.fragment;
                if (!PermissionChecker.isDestroyed(gridFragment.getActivity())) {
                    gridFragment.recyclerView.setEnabledLoadMore(hasMore);
                    // Nothing is appended unless the recycler view's b flag is set.
                    if (gridFragment.recyclerView.b) {
                        try {
                            // Drop entries that are already shown in the adapter
                            if (gridFragment.config.filterDuplicates && gridFragment.checkDuplicates) {
                                // Filtering holds the shared MediaGridFragment lock while it reads
                                // the adapter's item list.
                                synchronized (MediaGridFragment.lock) {
                                    Iterator iterator = list.iterator();
                                    while (iterator.hasNext()) {
                                        if (gridFragment.adapter.items.contains(iterator.next())) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The flag is reset even when filtering throws, so only the next
                            // delivered page after checkDuplicates is set gets filtered.
                            gridFragment.checkDuplicates = false;
                        }
                        if (list.size() > 0) {
                            // The old size is where the new rows start: with 30 shown and 20
                            // added, rows 30 through 49 are reported as inserted.
                            int size = gridFragment.adapter.items.size();
                            gridFragment.adapter.items.addAll(list);
                            GridMediaAdapter gridAdapter = gridFragment.adapter;
                            gridAdapter.observable.notifyItemRangeInserted(size, list.size());
                            if (gridFragment.emptyView.getVisibility() == 0) {
                                gridFragment.emptyView.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty page, possibly emptied by the duplicate filter, triggers
                            // another fetch instead of showing nothing new.
                            gridFragment.loadMoreMedia();
                        }
                        // A page of under 10 items re-runs onScrolled with the current offsets so
                        // the preload view can ask for the next page at once.
                        if (list.size() < 10) {
                            RecyclerPreloadView recyclerPreloadView = gridFragment.recyclerView;
                            recyclerPreloadView.onScrolled(recyclerPreloadView.getScrollX(), gridFragment.recyclerView.getScrollY());
                        }
                    }
                }
                break;
        }
    }
}
