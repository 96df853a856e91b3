/*
 * Declares nothing beyond the shared start and end query callbacks.
 */
package com.telrizo.controlmoduel.model.lc_bt2.listener;

public interface Lc_bt2MoreListener extends Lc_bt2Listener {
}
