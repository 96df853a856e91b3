/*
 * Binder that hands bound clients the running AiCallRecordService instance.
 */
package com.selviro.ai.service;

import android.os.Binder;

/**
 * 用来拿运行中的服务
 */
public final class CallRecordBinder extends Binder {
    public final AiCallRecordService service;

    public CallRecordBinder(AiCallRecordService service) {
        this.service = service;
    }
}
