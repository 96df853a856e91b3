/*
 * Contract for a speech recognizer that reports to an AsrResultListener and is started, stopped
 * and released.
 */
package app.ai;

public interface Recognizer {

    void setListener(AsrResultListener asrTransformData);

    void start();

    void stop();

    void release();

}
