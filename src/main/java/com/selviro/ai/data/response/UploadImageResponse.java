package com.selviro.ai.data.response;

/** Reply to an upload: where the server keeps the file. */
public class UploadImageResponse {
    private int errorCode;
    private String message;
    private Data data;

    public int getErrorCode() { return errorCode; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static class Data {
        private String path;
        private String url;

        public String getPath() { return path; }
        public String getUrl() { return url; }
    }
}
