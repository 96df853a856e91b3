// Stand-in for the iFlytek SparkChain SDK class com.iflytek.sparkchain.core.LLMConfig.
package com.iflytek.sparkchain.core;

public class LLMConfig {
    public String domain = "generalv3.5";
    public String url;
    public int maxToken = 2048;
    public float temperature = 0.5f;

    public static LLMConfig builder() {
        return new LLMConfig();
    }

    public LLMConfig domain(String domain) {
        this.domain = domain;
        return this;
    }

    public LLMConfig url(String url) {
        this.url = url;
        return this;
    }

    public LLMConfig maxToken(int maxToken) {
        this.maxToken = maxToken;
        return this;
    }

    public LLMConfig temperature(float temperature) {
        this.temperature = temperature;
        return this;
    }
}
