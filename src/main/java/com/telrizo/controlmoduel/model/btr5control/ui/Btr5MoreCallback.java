package com.telrizo.controlmoduel.model.btr5control.ui;

import callback.DeviceEventCallback;

/**
 * Declares no members. MorePresenter receives it as its event callback.
 */
public final class Btr5MoreCallback implements DeviceEventCallback {
}
