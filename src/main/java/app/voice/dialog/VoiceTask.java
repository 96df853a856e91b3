/*
 * Runnable that performs one step of the voice session on the fragment, chosen by action. Action 0
 * starts real-time speech recognition. Action 1 stops the llm, AudioStateHolder.routeState and
 * recognition. Action 2 dismisses the fragment, and any other value queues the welcome phrase and
 * then starts recognition. The isActive and isRecording flags on the fragment keep recognition
 * from starting twice; action 1 clears isActive so that action 0 can start again.
 */
package app.voice.dialog;

import app.bridge.MultiTypeAdapter;
import app.log.Logger2;
import app.state.AudioStateHolder;
import app.state.Presets;
import app.state.ServiceHolder;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.R;
import com.selviro.ai.constant.Key;

public final class VoiceTask implements Runnable {

    public final int action;
    public final VoiceAssistantDialogFragment fragment;

    public VoiceTask(VoiceAssistantDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                VoiceAssistantDialogFragment voiceAssistantDialogFragment = fragment;
                // Later runs skip setup until isActive is cleared, which happens below when start
                // fails, or in action 1.
                if (!voiceAssistantDialogFragment.isActive) {
                    voiceAssistantDialogFragment.isActive = true;
                    int mode = Key.dog;
                    // When chineseLocale is true, the oversea key name is resolved; otherwise the
                    // plain one is. The result becomes the RTASR key.
                    boolean oversea = ServiceHolder.instance.chineseLocale;
                    String rtasrKey = Presets.INSTANCE.decrypt(oversea ? "ifly_rtasr_key_oversea" : "ifly_rtasr_key");
                    voiceAssistantDialogFragment.rtasr = new RTASR(rtasrKey);
                    voiceAssistantDialogFragment.rtasr.registerCallbacks(new MultiTypeAdapter(9, voiceAssistantDialogFragment));
                    // The fragment's language is applied before start, so it must already be set.
                    voiceAssistantDialogFragment.rtasr.lang(voiceAssistantDialogFragment.language);
                    Logger2.debug("VoiceAssistantDialogFragment", "lang = " + voiceAssistantDialogFragment.language);
                    int start = voiceAssistantDialogFragment.rtasr.start("VoiceAssistantDialogFragment");
                    Logger2.logWithValue("mRTASR.start ret:", start, "VoiceAssistantDialogFragment");
                    // A return of 0 means the engine started. Any other value rolls back both
                    // flags, stops the engine while swallowing its exceptions, and drops the
                    // reference, so the next attempt builds a new RTASR.
                    if (start == 0) {
                        voiceAssistantDialogFragment.isRecording = true;
                    } else {
                        voiceAssistantDialogFragment.isRecording = false;
                        voiceAssistantDialogFragment.isActive = false;
                        try {
                            voiceAssistantDialogFragment.rtasr.stop();
                        } catch (Exception e) {
                            Logger2.log("VoiceAssistantDialogFragment", "stopASR ERROR " + e.getMessage());
                        }
                        voiceAssistantDialogFragment.rtasr = null;
                    }
                }
                // ttsPlayer.start runs on every pass of action 0 when isFirstRun is set, even if
                // recognition was already active or failed to start.
                if (fragment.isFirstRun) {
                    fragment.ttsPlayer.start();
                }
                break;
            case 1:
                VoiceAssistantDialogFragment voiceAssistantDialogFragment2 = fragment;
                // Without an llm object only a log line is written, but the rest of the teardown
                // still runs.
                if (voiceAssistantDialogFragment2.llm == null) {
                    Logger2.log("VoiceAssistantDialogFragment", "startChat failed, please setLLMConfig before!");
                } else {
                    Logger2.log("VoiceAssistantDialogFragment", "stopChat");
                    voiceAssistantDialogFragment2.llm.stop();
                    voiceAssistantDialogFragment2.isPlaying = false;
                }
                // isActive is cleared so that a later action 0 can set up recognition again;
                // isRecording is left as it was.
                AudioStateHolder.routeState.stop(null);
                voiceAssistantDialogFragment2.isActive = false;
                if (voiceAssistantDialogFragment2.isFirstRun) {
                    voiceAssistantDialogFragment2.ttsPlayer.recording = false;
                }
                // Because the field is nulled afterwards, a repeated action 1 skips this block and
                // stop is not called twice on the same engine.
                RTASR rtasr = voiceAssistantDialogFragment2.rtasr;
                if (rtasr != null) {
                    try {
                        rtasr.stop();
                    } catch (Exception e) {
                        Logger2.log("VoiceAssistantDialogFragment", "stopASR ERROR " + e.getMessage());
                    }
                    voiceAssistantDialogFragment2.rtasr = null;
                }
                break;
            case 2:
                VoiceAssistantDialogFragment voiceAssistantDialogFragment3 = fragment;
                // isAdded keeps a task that runs after the fragment was removed from dismissing it
                // again.
                if (voiceAssistantDialogFragment3.isAdded()) {
                    voiceAssistantDialogFragment3.dismissSafely();
                }
                break;
            default:
                VoiceAssistantDialogFragment voiceAssistantDialogFragment4 = fragment;
                // The welcome phrase is always queued with language code cn, whatever the
                // fragment's language.
                AudioStateHolder.routeState.enqueue("VoiceAssistantDialogFragment", voiceAssistantDialogFragment4.getString(R.string.ysai_ivw_welcome_word), "cn");
                // Recognition starts on the fragment's executor through action 0, and only when
                // not already recording.
                if (!voiceAssistantDialogFragment4.isRecording) {
                    voiceAssistantDialogFragment4.executor.execute(new VoiceTask(voiceAssistantDialogFragment4, 0));
                }
                break;
        }
    }
}
