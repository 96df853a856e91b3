package com.selviro.ai.data.response;

/** The summary server's reply: code 0 is success; data is the task as a JSON string. */
public class IflySummaryResponse {
    private int code;
    private String message;
    private Object data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public Object getData() { return data; }
}
