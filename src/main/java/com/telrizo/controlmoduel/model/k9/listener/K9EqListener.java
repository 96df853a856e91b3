/*
 * EQ-page callbacks for the preset value and the EQ enable state.
 */
package com.telrizo.controlmoduel.model.k9.listener;

public interface K9EqListener extends K9BaseListener {
    void onUpdateEqPreSet(int preSet);
    void onUpdateEqEnable(boolean isEnable);
}
