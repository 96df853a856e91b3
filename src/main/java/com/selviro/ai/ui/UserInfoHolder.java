/*
 * Holds a reference to the user-info activity and has no behaviour of its own.
 */
package com.selviro.ai.ui;

public final class UserInfoHolder {
    public final UserInfoActivity activity;

    public UserInfoHolder(UserInfoActivity activity) {
        this.activity = activity;
    }
}
