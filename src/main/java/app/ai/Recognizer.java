package app.ai;

/**
 * Recognizer contract: a result listener, plus start, stop and release.
 */
public interface Recognizer {

    void setModel(AsrResultListener asrTransformData);

    void start();

    void stop();

    void release();

}
