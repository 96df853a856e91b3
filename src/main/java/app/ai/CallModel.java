/*
 * Operations a call view model uses: starting and stopping a call, muting and resuming audio,
 * saving history, and registering listeners for text, results and state.
 */
package app.ai;

import app.viewmodel.LiveDataResultRelay;
import app.viewmodel.SummaryStateCallback;

public interface CallModel {
    void start();

    void stop();

    void mute();

    void saveHistory();

    void startAudio();

    void setTextListener(LiveDataResultRelay listener);



    void setResultListener(SummaryStateCallback listener);


    void setStateListener(SummaryStateCallback listener);
}
