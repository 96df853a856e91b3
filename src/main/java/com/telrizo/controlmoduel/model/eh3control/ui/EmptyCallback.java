package com.telrizo.controlmoduel.model.eh3control.ui;

import callbacks.EventCallback;

/**
 * Declares no methods. It is passed where controller events are not acted on.
 */
public final class EmptyCallback implements EventCallback {

}
