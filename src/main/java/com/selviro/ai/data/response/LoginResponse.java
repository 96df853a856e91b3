package com.selviro.ai.data.response;

/** Reply to a sign-in: the account, with errorCode 0 on success. */
public class LoginResponse {
    private int errorCode;
    private String message;
    private UserInfo data;

    public int getErrorCode() { return errorCode; }
    public String getMessage() { return message; }
    public UserInfo getData() { return data; }
}
