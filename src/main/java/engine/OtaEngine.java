package engine;

import app.session.CallbackAdapter;

/**
 * One firmware-update engine (BES over Bluetooth, QCC, ...): start, stop, complete and release a
 * run; status updates go to the callback.
 */
public interface OtaEngine {
    void setCallback(CallbackAdapter callback);

    void start();

    void stop();

    void complete();

    void release();
}
