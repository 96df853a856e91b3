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

    /** Elapsed recording time, as Long milliseconds. */
    void setDurationListener(ResultCallback listener);

    /** Input level, as Double. */
    void setVolumeListener(ResultCallback listener);

    /** Start failures, as ErrorMsg. */
    void setStateListener(ResultCallback listener);

    /** Marks the recording for speaker separation; call before start. */
    void init();

    void setOutputFile(String path);

    /** Starts a plain recording in the given language. */
    void start(String language);

    void startRecognition(String tag, String language, boolean enableTrans, String tranLanguage);

    void pause();

    void resume();

    boolean isPaused();

    void stop();

    long getDuration();
}
