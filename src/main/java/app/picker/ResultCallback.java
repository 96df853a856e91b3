/*
 * Applies loaded media pages to one of two screens, chosen by mode. Mode 0 replaces the grid
 * fragment's contents with a fresh first page and scrolls to the top. Any other mode appends a
 * page to the PacketBuffer's media list, or fetches again when the page is empty. Nothing is
 * applied once the owning activity is destroyed.
 */
package app.picker;

import app.bluetooth2.ListResultCallback;

import app.util.PermissionChecker;

import java.util.ArrayList;

public final class ResultCallback extends ListResultCallback {
    public final int mode;
    public final Object target;

    public ResultCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onListResult(ArrayList list, boolean hasMore) {
        switch (mode) {
            case 0:
                MediaGridFragment gridFragment = ((FragmentHolder) target).fragment;
                if (!PermissionChecker.isDestroyed(gridFragment.getActivity())) {
                    gridFragment.recyclerView.setEnabledLoadMore(hasMore);
                    if (list.size() == 0) {
                        // An empty result clears the old items so that no stale media stays on
                        // screen.
                        gridFragment.adapter.items.clear();
                    }
                    gridFragment.setMedia(list);
                    // Calling onScrolled with zero offsets lets the preload check run against the
                    // new list before it scrolls to the top.
                    gridFragment.recyclerView.onScrolled(0, 0);
                    gridFragment.recyclerView.smoothScrollToPosition(0);
                }
                break;
            default:
                PacketBuffer pictureSelectorFragment = (PacketBuffer) target;
                if (!PermissionChecker.isDestroyed(pictureSelectorFragment.getActivity())) {
                    pictureSelectorFragment.hasMore = hasMore;
                    // When hasMore is false, the page passed in is not added.
                    if (hasMore) {
                        if (list.size() > 0) {
                            int size = pictureSelectorFragment.mediaList.size();
                            pictureSelectorFragment.mediaList.addAll(list);
                            int size2 = pictureSelectorFragment.mediaList.size();
                            // The inserted count, size2 minus size, equals list.size(): 40 before
                            // and 60 after gives a range starting at 40 with 20 items.
                            pictureSelectorFragment.adapter.observable.notifyItemRangeInserted(size, size2 - size);
                        } else {
                            pictureSelectorFragment.fetchMoreMedia();
                        }
                    }
                }
                break;
        }
    }
}
