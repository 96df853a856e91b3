package com.telrizo.controlmoduel.model.lc_bt2.ui;

import com.telrizo.controlmoduel.model.lc_bt2.listener.Lc_bt2MoreListener;

/**
 * Placeholder Lc_bt2MoreListener with no behaviour of its own, for screens ignoring device updates.
 */
public final class EmptyCallback implements Lc_bt2MoreListener {
    @Override
    public void onStartQuery() {
    }

    @Override
    public void onEndQuery() {
    }
}
