/*
 * Callbacks receiving a filter name, a signed channel balance and a query-finished signal.
 */
package com.telrizo.controlmoduel.model.q5sController.listener;

public interface Q5sAudioListener extends Q5sListener {
    void onUpdateFilter(String filter);

    void onUpdateChannelBalance(int channelBalance);

    void onCheckReceiveMsg();
}
