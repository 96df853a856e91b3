/*
 * Contract for a chat session: lifecycle calls, sending a message under a session id, appending,
 * finding and clearing messages by id, two listener slots and a running check.
 */
package app.ai;

import com.selviro.ai.data.AIChatListItem;

import app.viewmodel.AIChatCallback;

public interface ChatSession {
    public abstract void init();

    public abstract void appendMessage(String id, int type, String content);

    public abstract void clearChat();

    public abstract AIChatListItem findMessage(String id);

    public abstract void release();

    public abstract boolean sendChat(String message, String session);

    public abstract void setListener(AIChatCallback aiChatCallback);

    public abstract void setListener2(AIChatCallback aiChatCallback);

    public abstract void stop();

    public abstract boolean isRunning();
}
