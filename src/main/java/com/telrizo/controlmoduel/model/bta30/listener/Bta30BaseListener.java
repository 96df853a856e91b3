/*
 * Callbacks that each model uses: outgoing command bytes and query start and end notices.
 */
package com.telrizo.controlmoduel.model.bta30.listener;

public interface Bta30BaseListener {

    void onWriteData(byte[] data);

    void onStartQuery();

    void onEndQuery();

}
