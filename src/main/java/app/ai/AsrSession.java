/*
 * Contract for a speech-recognition session with a source and target language: lifecycle calls,
 * adding and clearing results, a listener and a running check.
 */
package app.ai;

import app.viewmodel.AsrListener;

public interface AsrSession {
    public abstract void init();

    public abstract boolean start(String source, String target);

    public abstract void addResult(String text, int type, String extra);

    public abstract void clear();

    public abstract void setListener(AsrListener asrListener);

    public abstract void release();

    public abstract void stop();

    public abstract boolean isRunning();
}
