/*
 * Sends back presses on the pay screen to the activity's handleBack instead of the default back
 * handling.
 */
package com.selviro.ai.ui;

import androidx.activity.OnBackPressedCallback;

public final class AuthPayBackPressedCallback extends OnBackPressedCallback {

    public final AuthPayActivity activity;

    public AuthPayBackPressedCallback(AuthPayActivity a) {
        // Passing true enables the callback from creation.
        super(true);
        this.activity = a;
    }

    @Override
    public void handleOnBackPressed() {
        this.activity.handleBack();
    }
}
