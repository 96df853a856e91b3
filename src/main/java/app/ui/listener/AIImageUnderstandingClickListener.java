package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.AIImageUnderstandingActivity;

/** 控件事件回调适配器。 */
public final class AIImageUnderstandingClickListener implements View.OnClickListener {
    public final int selector;
    public final AIImageUnderstandingActivity activity;

    public AIImageUnderstandingClickListener(AIImageUnderstandingActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 picks a picture from the album and any other value takes one with the camera.
        switch (selector) {
            case 0:
                activity.onAlbumClick(view);
                break;
            default:
                activity.onTakePhotoClick(view);
                break;
        }
    }
}
