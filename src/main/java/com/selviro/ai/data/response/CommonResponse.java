package com.selviro.ai.data.response;

/** The account server's reply: errorCode 0 is success, message tells why not, data the payload. */
public class CommonResponse<T> {
    private int errorCode;
    private String message;
    private T data;

    public int getErrorCode() { return errorCode; }
    public String getMessage() { return message; }
    public T getData() { return data; }
}
