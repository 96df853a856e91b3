package com.telrizo.controlmoduel.model.btr5control.ui;

import com.telrizo.controlmoduel.model.btr5control.listener.Btr5MoreListener;

/**
 * Declares no behaviour. Btr5MoreModel receives it as its listener.
 */
public final class Btr5MoreCallback implements Btr5MoreListener {
    @Override
    public void onStartQuery() {
    }

    @Override
    public void onEndQuery() {
    }
}
