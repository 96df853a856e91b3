/*
 * A debounced tap handler for speaker A's button. With no active role, it stops the shared audio
 * route and starts A talking. While A is the role, it stops A's recording. When the role is B, the
 * tap is ignored.
 */
package com.selviro.ai.ui;

import com.selviro.ai.constant.Role;

import app.state.AudioStateHolder;
import app.log.DebouncedClickListener;

public final class ConvTranslationRoleCallback extends DebouncedClickListener {
    public final ConvTranslationActivity activity;
    public ConvTranslationRoleCallback(ConvTranslationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDebouncedClick() {
        if (activity.role == null) {
            AudioStateHolder.routeState.stop(null);
            activity.startTalkA();
            System.currentTimeMillis();
        } else if (activity.role != Role.B && activity.role == Role.A) {
            activity.stopRecordingA();
            System.currentTimeMillis();
        }
    }
}
