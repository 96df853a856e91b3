package com.selviro.ai.data.response;

/** Reply to a sign-in: the account, with errorCode 0 on success. */
public class LoginResponse {
    private int errorCode;
    private String message;
    private Data data;

    public int getErrorCode() { return errorCode; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    /** The session token and the signed-in account. */
    public static class Data {
        private String token;
        private UserInfo userInfo;

        public String getToken() { return token; }
        public UserInfo getUserInfo() { return userInfo; }
    }
}
