// Stand-in for the iFlytek AIKit SDK class com.iflytek.aikit.core.AiResponse (not served by any registry).
package com.iflytek.aikit.core;

public class AiResponse {
    private final String key;
    private final Object value;

    public AiResponse(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }
    public Object getValue() { return value; }
}
