/*
 * Callback contract for choosing a voice assistant task by object or by index, or for reporting
 * dismissal.
 */
package app.voice.dialog;

import com.selviro.ai.data.VoiceAssistantTask;

public interface TaskSelectListener {
    void onDismiss();

    void onIndexSelected(int i);

    void onTaskSelected(VoiceAssistantTask voiceAssistantTask);
}
