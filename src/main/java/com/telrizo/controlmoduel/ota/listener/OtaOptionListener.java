/*
 * Callbacks for choosing one of three upgrade options: online, local or description.
 */
package com.telrizo.controlmoduel.ota.listener;

public interface OtaOptionListener {
    void onChooseOnline();

    void onChooseLocal();

    void onChooseDescription();
}
