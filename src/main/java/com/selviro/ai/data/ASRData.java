package com.selviro.ai.data;

/** One dictation result: its status (2 = final) and the best-match text. */
public class ASRData {
    private final int state;
    private final String text;

    public ASRData(int state, String text) {
        this.state = state;
        this.text = text;
    }

    public int getState() { return state; }
    public String getText() { return text; }
}
