/*
 * Routes toolbar actions to the grid fragment in mode 0 or to the PacketBuffer preview in mode 1.
 * A checked-state change completes selection in either mode. Empty-checked selects the media at
 * the pager's current page, and hiding opens the grid's preview.
 */
package app.picker;

import com.luck.picture.lib.entity.LocalMedia;

import app.picker.base.FragmentCallback;

public final class ToolbarListener extends app.navbar.BottomNavListener {
    public final int mode;
    public final FragmentCallback owner;

    public ToolbarListener(FragmentCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onCheckedStateChanged() {
        switch (mode) {
            case 0:
                MediaGridFragment gridFragment = (MediaGridFragment) owner;
                gridFragment.onComplete();
                break;
            default:
                PacketBuffer pictureSelectorFragment = (PacketBuffer) owner;
                pictureSelectorFragment.onComplete();
                break;
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onEmptyChecked() {
        switch (mode) {
            case 1:
                PacketBuffer pictureSelectorFragment = (PacketBuffer) owner;
                int currentItem = pictureSelectorFragment.viewPager.getCurrentItem();
                // The index is checked against the list size so that a pager ahead of the list
                // does not cause an out-of-range access.
                if (pictureSelectorFragment.mediaList.size() > currentItem) {
                    pictureSelectorFragment.confirmSelect((LocalMedia) pictureSelectorFragment.mediaList.get(currentItem), false);
                }
                break;
        }
    }

    @Override
    public void onHide() {
        switch (mode) {
            case 0:
                // The preview opens at position 0 with the flag set to true.
                MediaGridFragment.openPreview((MediaGridFragment) owner, 0, true);
                break;
        }
    }
}
