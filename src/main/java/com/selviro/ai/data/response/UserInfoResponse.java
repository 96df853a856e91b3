/*
 * Pairs an errorCode and message with the account in data, all three read-only.
 */
package com.selviro.ai.data.response;

/** Reply to an account query. */
public class UserInfoResponse {
    private int errorCode;
    private String message;
    private UserInfo data;

    public int getErrorCode() { return errorCode; }
    public String getMessage() { return message; }
    public UserInfo getData() { return data; }
}
