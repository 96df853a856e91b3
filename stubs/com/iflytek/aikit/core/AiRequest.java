// Stand-in for the iFlytek AIKit SDK class com.iflytek.aikit.core.AiRequest (not served by any registry).
package com.iflytek.aikit.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AiRequest {
    public final Map<String, Object> params;
    public final String customKey, customPath;
    public final int customIndex;
    public final List<AiAudio> payload;

    AiRequest(Builder b) {
        params = b.params;
        customKey = b.customKey;
        customPath = b.customPath;
        customIndex = b.customIndex;
        payload = b.payload;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        final Map<String, Object> params = new HashMap<>();
        String customKey, customPath;
        int customIndex;
        final List<AiAudio> payload = new ArrayList<>();

        public Builder param(String key, String value) { params.put(key, value); return this; }
        public Builder param(String key, boolean value) { params.put(key, value); return this; }
        public Builder param(String key, int value) { params.put(key, value); return this; }

        public Builder customText(String key, String path, int index) {
            customKey = key;
            customPath = path;
            customIndex = index;
            return this;
        }

        public Builder payload(AiAudio audio) {
            payload.add(audio);
            return this;
        }

        public AiRequest build() {
            return new AiRequest(this);
        }
    }
}
