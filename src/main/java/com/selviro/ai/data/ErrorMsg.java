package com.selviro.ai.data;

/** An engine error as the models report it: where it came from, its code and its text. */
public class ErrorMsg {
    private final String tag;
    private final int code;
    private final String message;

    public ErrorMsg(String tag, int code, String message) {
        this.tag = tag;
        this.code = code;
        this.message = message;
    }

    public String getTag() { return tag; }
    public int getCode() { return code; }
    public String getMessage() { return message; }

    @Override
    public String toString() {
        return tag + " " + code + " " + message;
    }
}
