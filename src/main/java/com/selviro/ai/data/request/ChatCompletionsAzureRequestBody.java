/*
 * Holds the JSON body of a chat-completion request. Gson writes maxTokens and topP under the keys
 * max_tokens and top_p, and writes messages and temperature under their own names.
 */
package com.selviro.ai.data.request;

import com.selviro.ai.data.ChatGptMessages;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ChatCompletionsAzureRequestBody {
    /** 要生成的补全的最大长度 */
    @SerializedName("max_tokens")
    private int      maxTokens = 5000;
    /**
     * The only field without a default, so it stays null until setMessages is called; the other
     * three start at 5000, 0.7 and 0.95.
     */
    private List<ChatGptMessages> messages;

    public int getMaxTokens() {
        return maxTokens;
    }     /** 生成过程中的自由程度。数字越大，则随机性越大 */
    private float temperature = 0.7f; /** 根据累积概率选择令牌。例如，0.15表示允许前15%的可能性*/
    @SerializedName("top_p")
    private float topP = 0.95f;


    public void setMaxTokens(int maxTokens) {
        this.maxTokens = maxTokens;
    }

    public List<ChatGptMessages> getMessages() {
        return messages;
    }

    public void setMessages(List<ChatGptMessages> messages) {
        this.messages = messages;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getTopP() {
        return topP;
    }

    public void setTopP(float topP) {
        this.topP = topP;
    }
}
