// Stand-in for the iFlytek SparkChain SDK class com.iflytek.sparkchain.core.LLMResult.
package com.iflytek.sparkchain.core;

public class LLMResult {
    private final String sid;
    private final String role;
    private final String content;
    private final byte[] image;
    private final int status;
    private final int promptTokens;
    private final int completionTokens;

    public LLMResult(String sid, String content, byte[] image, int status, int promptTokens, int completionTokens) {
        this.sid = sid;
        this.role = "assistant";
        this.content = content;
        this.image = image;
        this.status = status;
        this.promptTokens = promptTokens;
        this.completionTokens = completionTokens;
    }

    public String getSid() { return sid; }
    public String getRole() { return role; }
    public String getContent() { return content; }
    public byte[] getImage() { return image; }
    public int getStatus() { return status; }
    public int getPromptTokens() { return promptTokens; }
    public int getCompletionTokens() { return completionTokens; }
    public int getTotalTokens() { return promptTokens + completionTokens; }
}
