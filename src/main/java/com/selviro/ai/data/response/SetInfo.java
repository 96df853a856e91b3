package com.selviro.ai.data.response;

/** Server-side settings shown in the app. */
public class SetInfo {
    private String demoVideoUrl;

    public String getDemoVideoUrl() { return demoVideoUrl; }
}
