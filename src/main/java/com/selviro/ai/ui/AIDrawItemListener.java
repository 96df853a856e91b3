package com.selviro.ai.ui;

import com.selviro.ai.R;
import com.selviro.ai.data.AIChatListItem;

/**
 * The AI drawing list's host: image rows open and save their pictures through it.
 */
public final class AIDrawItemListener {
    public final AIDrawActivity activity;

    public AIDrawItemListener(AIDrawActivity activity) {
        this.activity = activity;
    }

    /** Asks first; the save itself runs in AIDrawSaveImageListener once confirmed. */
    public final void saveImage(AIChatListItem item) {
        if (activity.commonDialog.isAdded()) {
            return;
        }
        activity.commonDialog.title = activity.getString(R.string.ysai_tip);
        activity.commonDialog.message = activity.getString(R.string.ysai_save_image_tip);
        activity.commonDialog.listener = new AIDrawSaveImageListener(this, item);
        activity.commonDialog.show(activity.getSupportFragmentManager(), activity.tag);
    }
}
