package com.selviro.ai.data;

/** One message of a chat-completions request: role (system, user, assistant) and content. */
public class ChatGptMessages {
    private String role;
    private String content;

    public ChatGptMessages(String role, String content) {
        this.role = role;
        this.content = content;
    }

    public String getRole() { return role; }
    public String getContent() { return content; }
}
