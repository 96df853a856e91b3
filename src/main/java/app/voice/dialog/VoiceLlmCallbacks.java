/*
 * Links the voice assistant fragment to a recorder callback and a streaming LLM callback. Captured
 * audio goes straight into the fragment. Streamed LLM text is gathered into sentence-sized pieces
 * and queued through AudioStateHolder.routeState with the fragment's language. Results whose tag
 * differs from the fragment's status are ignored. Each non-blank chunk pushes the fragment's
 * 60-second timeout task back, and both a final result and an error clear isPlaying.
 */
package app.voice.dialog;

import android.os.Handler;
import android.util.Log;

import app.bluetooth2.Strings;
import app.log.AsrListener;
import app.log.Logger2;
import app.state.AudioStateHolder;
import app.util.TextUtils2;

import com.iflytek.sparkchain.core.LLMCallbacks;
import com.iflytek.sparkchain.core.LLMError;
import com.iflytek.sparkchain.core.LLMEvent;
import com.iflytek.sparkchain.core.LLMResult;

public final class VoiceLlmCallbacks implements AsrListener, LLMCallbacks {

    public final VoiceAssistantDialogFragment fragment;

    @Override
    public void onStart() {}

    @Override
    public void onAudioData(byte[] bArr, int length) {
        VoiceAssistantDialogFragment voiceAssistantDialogFragment = fragment;
        voiceAssistantDialogFragment.writeAudio(bArr);
    }

    @Override
    public void onVolume(double level) {}

    public VoiceLlmCallbacks(VoiceAssistantDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStop() {}

    @Override
    public void onLLMError(LLMError lLMError, Object obj) {
        Logger2.info("VoiceAssistantDialogFragment", "onLLMError\n");
        Logger2.info("VoiceAssistantDialogFragment", "onLLMError sid:" + lLMError.getSid());
        Logger2.log("VoiceAssistantDialogFragment",
                "errCode:" + lLMError.getErrCode() + "errDesc:" + lLMError.getErrMsg());
        // An error ends the reply the same way a final result does, by clearing isPlaying.
        fragment.isPlaying = false;
    }

    @Override
    public void onLLMEvent(LLMEvent lLMEvent, Object obj) {
        Logger2.info("VoiceAssistantDialogFragment", "onLLMEvent\n");
        Log.w(
            "VoiceAssistantDialogFragment",
            "onLLMEvent: " + lLMEvent.getEventID() + " " + lLMEvent.getEventMsg()
        );
    }

    @Override
    public void onLLMResult(LLMResult lLMResult, Object obj) {
        VoiceAssistantDialogFragment voiceAssistantDialogFragment = fragment;
        Handler handler = voiceAssistantDialogFragment.workHandler;
        StringBuilder sb2 = voiceAssistantDialogFragment.resultBuffer;
        // obj must be an Integer, and a null or other type throws here. Results whose value
        // differs from the fragment's current status are dropped whole, including the final-status
        // handling below.
        if (voiceAssistantDialogFragment.status == ((Integer) obj).intValue()) {
            Logger2.info("VoiceAssistantDialogFragment", "onLLMResult sid:" + lLMResult.getSid());
            String content = lLMResult.getContent();
            Logger2.log("VoiceAssistantDialogFragment", "onLLMResult:" + content);
            int status = lLMResult.getStatus();
            if (!TextUtils2.isBlank(content)) {
                sb2.append(content);
                // The buffer is flushed when the result is final (status 2), or when it holds more
                // than 15 characters and this chunk ends in one of the listed full-width or ASCII
                // sentence marks. Example: 14 buffered characters plus the chunk "ok." make 17 and
                // end in '.', so all 17 are queued and the buffer empties. A 10-character buffer
                // would keep growing.
                if (status == 2 ||
                    (sb2.length() > 15 && "，。！？.!?".indexOf(content.charAt(content.length() - 1)) != -1)
                ) {
                    AudioStateHolder.routeState.enqueue("VoiceAssistantDialogFragment", sb2.toString(), voiceAssistantDialogFragment.language);
                    sb2.setLength(0);
                }
                VoiceTask voiceTask = voiceAssistantDialogFragment.timeoutTask;
                // Removing before reposting leaves a single pending timeout, which now fires 60000
                // ms after the latest non-blank chunk.
                handler.removeCallbacks(voiceTask);
                handler.postDelayed(voiceTask, 60000L);
            }
            // Status 2 marks the last result, so token counts are logged and isPlaying is cleared
            // here.
            if (status == 2) {
                int completionTokens = lLMResult.getCompletionTokens();
                int promptTokens = lLMResult.getPromptTokens();
                int totalTokens = lLMResult.getTotalTokens();
                StringBuilder sb3 = Strings.joinLabelled(
                    completionTokens,
                    promptTokens,
                    "completionTokens:",
                    "promptTokens:",
                    "totalTokens:"
                );
                sb3.append(totalTokens);
                Logger2.log("VoiceAssistantDialogFragment", sb3.toString());
                voiceAssistantDialogFragment.isPlaying = false;
            }
        }
    }
}
