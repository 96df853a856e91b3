package com.selviro.ai.service;

import android.os.Binder;

/**
 * 让 Activity 拿到 <b>正在运行的</b> {@link AudioRecordService} 实例。
 */
public final class AudioRecordBinder extends Binder {
    /**   持有正在运行的服务实例 */
    public final AudioRecordService service;

    /**
     * Created as a field of the service, so one binder lives as long as the service instance.
     */
    public AudioRecordBinder(AudioRecordService service) {
        this.service = service;
    }
}
