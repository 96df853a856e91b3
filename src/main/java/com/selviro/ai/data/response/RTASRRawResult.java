package com.selviro.ai.data.response;

/** The raw JSON of a real-time transcription result; data is itself JSON text. */
public class RTASRRawResult {
    private String data;

    public String getData() { return data; }
}
