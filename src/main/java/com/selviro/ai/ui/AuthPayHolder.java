/*
 * Holds a reference to an AuthPayActivity and nothing more.
 */
package com.selviro.ai.ui;

public final class AuthPayHolder {

    public final AuthPayActivity activity;

    public AuthPayHolder(AuthPayActivity authPayActivity) {
        activity = authPayActivity;
    }
}
