/*
 * Implements SettingCallback with no members, serving as the settings controller's callback.
 */
package com.telrizo.controlmoduel.model.k7.ui;

import callback.SettingCallback;

public final class NoOpCallback implements SettingCallback {
}
