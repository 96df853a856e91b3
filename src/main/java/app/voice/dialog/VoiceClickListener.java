/*
 * Click handler for VoiceAssistantDialogFragment buttons: each click dismisses the fragment
 * through dismissSafely and then reports the chosen option to its dismissListener, if one is set.
 */
package app.voice.dialog;

import android.view.View;

public final class VoiceClickListener implements View.OnClickListener {

    /**
     * Action 0 reports option 0 and action 1 reports option 1. Any other value reports option 2,
     * so action 5, for example, yields 2.
     */
    public final int action;
    public final VoiceAssistantDialogFragment fragment;

    public VoiceClickListener(VoiceAssistantDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                VoiceAssistantDialogFragment voiceAssistantDialogFragment = fragment;
                // In every branch the dismiss comes first, so the fragment closes whether or not a
                // listener is set.
                voiceAssistantDialogFragment.dismissSafely();
                DialogCallback dialogCallback = voiceAssistantDialogFragment.dismissListener;
                if (dialogCallback != null) {
                    dialogCallback.onOptionSelected(0);
                }
                break;
            case 1:
                VoiceAssistantDialogFragment voiceAssistantDialogFragment2 = fragment;
                voiceAssistantDialogFragment2.dismissSafely();
                DialogCallback dialogCallback2 = voiceAssistantDialogFragment2.dismissListener;
                if (dialogCallback2 != null) {
                    dialogCallback2.onOptionSelected(1);
                }
                break;
            default:
                VoiceAssistantDialogFragment voiceAssistantDialogFragment3 = fragment;
                voiceAssistantDialogFragment3.dismissSafely();
                DialogCallback dialogCallback3 = voiceAssistantDialogFragment3.dismissListener;
                if (dialogCallback3 != null) {
                    dialogCallback3.onOptionSelected(2);
                }
                break;
        }
    }
}
