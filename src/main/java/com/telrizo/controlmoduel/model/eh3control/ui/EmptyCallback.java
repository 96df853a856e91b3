package com.telrizo.controlmoduel.model.eh3control.ui;

import com.telrizo.controlmoduel.model.eh3control.listener.Eh3Listener;

/**
 * Declares no methods. It is passed where model events are not acted on.
 */
public final class EmptyCallback implements Eh3Listener {
}
