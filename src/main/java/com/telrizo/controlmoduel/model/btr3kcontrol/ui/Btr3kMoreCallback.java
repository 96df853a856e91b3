package com.telrizo.controlmoduel.model.btr3kcontrol.ui;

import callback.ControlCallback;

/**
 * Empty ControlCallback handed to MorePresenter; it adds no behaviour of its own.
 */
public final class Btr3kMoreCallback implements ControlCallback {
}
