/*
 * Handles the two buttons of ImageBrowseActivity, each receiving the clicked view: 0 saves the
 * image and any other value goes back.
 */
package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.ImageBrowseActivity;

/** 控件事件回调适配器。 */
public final class ImageBrowseClickListener implements View.OnClickListener {
    public final int selector;
    public final ImageBrowseActivity activity;

    public ImageBrowseClickListener(ImageBrowseActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                activity.onSaveClick(view);
                break;
            // The fallback is back, so an unknown selector leaves the screen rather than saving.
            default:
                activity.onBackClick(view);
                break;
        }
    }
}
