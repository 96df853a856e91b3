package com.selviro.ai.data.response;

/** The inner data of a raw transcription result: the speaker role ("0" when not separated). */
public class RTASRRawData {
    private String role;

    public String getRole() { return role; }
}
