/*
 * Callback for a dialog's chosen task, chosen option position, and dismissal.
 */
package app.voice.dialog;

import com.selviro.ai.data.VoiceAssistantTask;

// 定义一个回调接口
public interface DialogCallback {
    void onTaskSelected(VoiceAssistantTask task);
    void onOptionSelected(int position);
    void onDismiss();
}
