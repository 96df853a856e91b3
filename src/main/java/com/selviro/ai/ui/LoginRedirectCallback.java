/*
 * A dialog callback reached through a DeleteAccountResultCallback, whose deleteAccountAction leads
 * to the user info activity. Confirm and cancel do the same thing: open LoginActivity with the
 * activity's autoJumpAi value as is_auto_jump_ai, then finish the user info screen. The user
 * therefore leaves that screen whichever button is pressed.
 */
package com.selviro.ai.ui;

import android.content.Intent;

import app.voice.dialog.DialogCallback2;

public final class LoginRedirectCallback implements DialogCallback2 {
    public final DeleteAccountResultCallback parent;
    public LoginRedirectCallback(DeleteAccountResultCallback deleteAccountResultCallback) {
        this.parent = deleteAccountResultCallback;
    }
    @Override
    public void onConfirm() {
        final var intent = new Intent(parent.deleteAccountAction.userInfoActivity, LoginActivity.class);
        intent.putExtra("is_auto_jump_ai", parent.deleteAccountAction.userInfoActivity.autoJumpAi);
        parent.deleteAccountAction.userInfoActivity.startActivity(intent);
        parent.deleteAccountAction.userInfoActivity.finish();
    }
    @Override
    public void onCancel() {
        final var intent = new Intent(parent.deleteAccountAction.userInfoActivity, LoginActivity.class);
        intent.putExtra("is_auto_jump_ai", parent.deleteAccountAction.userInfoActivity.autoJumpAi);
        parent.deleteAccountAction.userInfoActivity.startActivity(intent);
        parent.deleteAccountAction.userInfoActivity.finish();
    }
}
