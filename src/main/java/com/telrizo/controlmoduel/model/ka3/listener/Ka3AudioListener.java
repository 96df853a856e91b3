/*
 * Callback contract for audio updates: volume, maximum volume and balance, each delivered as an
 * int, on top of the start and end query callbacks.
 */
package com.telrizo.controlmoduel.model.ka3.listener;

public interface Ka3AudioListener extends Ka3BaseListener {
    void onUpdateVol(int volValue);
    void onUpdateMaxVol(int maxVol);
    void onUpdateBalance(int balanceValue);
}
