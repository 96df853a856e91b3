/*
 * Handles title bar events for the grid fragment in mode 0 and for the PacketBuffer preview in any
 * other mode. Back first closes an open album popup, and only then leaves the grid. For the
 * preview, back either animates closed or exits directly, depending on whether the preview is
 * external, already shown, or has the preview animation enabled. The title event shows the album
 * popup, and the detach event handles double-tap scroll, in mode 0 only.
 */
package app.picker;

import android.os.SystemClock;

import com.luck.picture.lib.widget.TitleBar;

import app.picker.base.FragmentCallback;

public final class TitleBarListener extends app.navbar.TitleBarListener {
    public final int mode;
    public final FragmentCallback owner;

    public TitleBarListener(FragmentCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onReset() {
        switch (mode) {
            case 0:
                MediaGridFragment gridFragment = (MediaGridFragment) owner;
                // A back press while the album list is open only closes the list.
                if (gridFragment.albumPopup.isShowing()) {
                    gridFragment.albumPopup.dismiss();
                } else {
                    gridFragment.exitPage();
                }
                break;
            default:
                PacketBuffer pictureSelectorFragment = (PacketBuffer) owner;
                if (pictureSelectorFragment.externalPreview) {
                    if (pictureSelectorFragment.config.previewAnimation) {
                        pictureSelectorFragment.transitionView.animateClose();
                    } else {
                        pictureSelectorFragment.exitPreview();
                    }
                } else if (pictureSelectorFragment.previewShown || !pictureSelectorFragment.config.previewAnimation) {
                    pictureSelectorFragment.onBackAction();
                } else {
                    pictureSelectorFragment.transitionView.animateClose();
                }
                break;
        }
    }

    @Override
    public void bindTitleBar(TitleBar titleBar) {
        switch (mode) {
            case 0:
                ((MediaGridFragment) owner).albumPopup.showAsDropDown(titleBar);
                break;
        }
    }

    @Override
    public void onDetach() {
        switch (mode) {
            case 0:
                MediaGridFragment gridFragment = (MediaGridFragment) owner;
                // A second tap within 500 ms scrolls the list back to the top
                if (gridFragment.config.scrollTopOnDoubleClick) {
                    // The timestamp is not updated when the list scrolls, so taps at 1000 and 1300
                    // ms scroll to the top, and so does a third tap at 1450 ms.
                    if (SystemClock.uptimeMillis() - gridFragment.lastTitleClickTime < 500 && gridFragment.adapter.getItemCount() > 0) {
                        gridFragment.recyclerView.scrollToPosition(0);
                    } else {
                        gridFragment.lastTitleClickTime = SystemClock.uptimeMillis();
                    }
                }
                break;
        }
    }
}
