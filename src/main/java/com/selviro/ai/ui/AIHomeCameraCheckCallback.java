/*
 * Confirm handler for a dialog on the record-card screen. It shows the activity's loading dialog,
 * which cannot be cancelled, and builds a card callback around a do-nothing action. If the
 * speaker's auth is valid it closes that callback directly; otherwise it wraps the callback in a
 * tagged runnable and passes it to requestAuthCode.
 */
package com.selviro.ai.ui;

import dispatch.TaggedRunnable;
import app.log.Logger2;
import app.state.AuthManager;
import app.state.SpeakerHolder;
import app.voice.dialog.DialogCallback2;

public final class AIHomeCameraCheckCallback implements DialogCallback2 {

    public final AIHomeRecordCardActivity aiHomeRecordCardActivity;

    public AIHomeCameraCheckCallback(AIHomeRecordCardActivity aiHomeRecordCardActivity) {
        this.aiHomeRecordCardActivity = aiHomeRecordCardActivity;
    }

    public static void noOp() {
    }

    @Override
    public void onConfirm() {
        AIHomeRecordCardActivity activity = this.aiHomeRecordCardActivity;
        SuccessCallback2 action = AIHomeCameraCheckCallback::noOp;
        // The isAdded check stops a second show of the same dialog instance while it is already
        // attached.
        if (!activity.loadingDialog.isAdded()) {

            activity.loadingDialog.setCancelable(false);
            // show can throw IllegalStateException, for example after the activity has saved its
            // state. The error is only logged, and the flow goes on without the dialog.
            try {
                activity.loadingDialog.show(activity.getSupportFragmentManager(), activity.tag);
            } catch (IllegalStateException e) {
                Logger2.error(activity.tag, "showLoadingDialog error");
            }
        }

        AIHomeRecordCardCallback2 cardCallback = new AIHomeRecordCardCallback2(activity, action);
        AuthManager auth = SpeakerHolder.instance;
        if (auth.isAuthValid()) {
            cardCallback.close();
        } else {
            TaggedRunnable listener = new TaggedRunnable(auth, 7, cardCallback);
            auth.requestAuthCode(listener);
        }
    }

    @Override
    public void onCancel() {

    }
}
