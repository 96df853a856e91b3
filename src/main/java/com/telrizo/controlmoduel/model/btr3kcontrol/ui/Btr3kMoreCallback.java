package com.telrizo.controlmoduel.model.btr3kcontrol.ui;

import com.telrizo.controlmoduel.model.btr3kcontrol.listener.Btr3kMoreListener;

/**
 * Empty Btr3kMoreListener handed to Btr3kMoreModel; it adds no behaviour of its own.
 */
public final class Btr3kMoreCallback implements Btr3kMoreListener {
    @Override
    public void onStartQuery() {
    }

    @Override
    public void onEndQuery() {
    }
}
