package app.ai;

/**
 * Recorder contract covering sessions, pause and resume, state queries, the audio path, and paired
 * add and remove listener methods.
 */
public interface RecorderControl {
    long getElapsedMillis();

    void startSession(String sid, String res, boolean voiceOnly, String language);

    void resume();

    void pause();


    void setLanguage(String lang);

    void start();

    void stop();

    void release();

    boolean isStarted();


    boolean isRunning();


    boolean isPaused();

    void setAudioPath(String path);


    void addStateListener(ResultCallback listener);

    void addResultListener(ResultCallback listener);



    void removeStateListener(ResultCallback dispatcher);

    void removeResultListener(ResultCallback dispatcher);
}
