/*
 * Controls a card voice recording: start, pause, resume, state and duration queries, release, and
 * fetching the saved PCM path.
 */
package app.ai;

import handler.MultiTypeHandler;
import app.viewmodel.RecordingSaver;

public interface VoiceModel {
    void reset();

    long getDuration();

    boolean isRecording();

    boolean isBusy();
    boolean isPaused();
    void resume();
    void pause();

    /** Starts recording in the chosen language. */
    void start(String lang);

    void release();

    void flush();

    void setCallback(MultiTypeHandler multiTypeHandler);

    void fetchCardRecording(RecordingSaver recordingSaver);
}
