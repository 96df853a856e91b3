package com.selviro.ai.ui;

import com.selviro.ai.constant.Role;
import app.log.DebouncedClickListener;
import app.state.AudioStateHolder;

/**
 * Acts on the activity's current role.
 */
public final class ConvTranslationRoleAction extends DebouncedClickListener {

    public final ConvTranslationActivity activity;

    public ConvTranslationRoleAction(ConvTranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        Role role = activity.role;
        // With no role set, side B starts talking.
        if (role == null) {
            AudioStateHolder.routeState.stop(null);
            activity.startTalkB();
            System.currentTimeMillis();
            return;
        }
        // Only Role.B stops side B. Role.A leaves the screen unchanged.
        if (role != Role.A && role == Role.B) {
            activity.stopRecordingB();
            System.currentTimeMillis();
        }
    }
}
