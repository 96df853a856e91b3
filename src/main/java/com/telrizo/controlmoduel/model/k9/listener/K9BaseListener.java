/*
 * Callbacks shared by every K9 model: bytes to write to the device, and the start and end of a
 * query.
 */
package com.telrizo.controlmoduel.model.k9.listener;

public interface K9BaseListener {
    void onWriteData(byte[] data);
    void onStartQuery();
    void onEndQuery();
}
