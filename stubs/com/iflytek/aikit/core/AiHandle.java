// Stand-in for the iFlytek AIKit SDK class com.iflytek.aikit.core.AiHandle (not served by any registry).
package com.iflytek.aikit.core;

public class AiHandle {
    private final int code;
    private final int id;
    final Object usrContext;
    final StringBuilder heard = new StringBuilder();

    AiHandle(int code, int id, Object usrContext) {
        this.code = code;
        this.id = id;
        this.usrContext = usrContext;
    }

    public int getCode() { return code; }
    public int getId() { return id; }
}
