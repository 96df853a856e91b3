package app.ai;

/**
 * What the recording view models use of their recognizer (RecordModelImpl, RtasrRecordModel,
 * RtasrRecorder).
 */
public interface RecorderControl {
    boolean isRecording();

    boolean isRunning();

    void release();

    void setResultListener(ResultCallback listener);
}
