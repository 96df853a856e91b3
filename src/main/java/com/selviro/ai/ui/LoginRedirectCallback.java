package com.selviro.ai.ui;

import android.content.Intent;

import app.voice.dialog.DialogCallback2;

/**
 * After account deletion, both buttons lead to the login page, and the current activity finishes
 * either way.
 */
public final class LoginRedirectCallback implements DialogCallback2 {
    public final DeleteAccountResultCallback parent;
    public LoginRedirectCallback(DeleteAccountResultCallback deleteAccountResultCallback) {
        this.parent = deleteAccountResultCallback;
    }
    @Override
    public void onConfirm() {
        final var intent = new Intent(parent.deleteAccountAction.activity, LoginActivity.class);
        // Carries autoJumpAi over, so the next login can open the AI home directly.
        intent.putExtra("is_auto_jump_ai", parent.deleteAccountAction.activity.autoJumpAi);
        parent.deleteAccountAction.activity.startActivity(intent);
        parent.deleteAccountAction.activity.finish();
    }
    @Override
    public void onCancel() {
        final var intent = new Intent(parent.deleteAccountAction.activity, LoginActivity.class);
        intent.putExtra("is_auto_jump_ai", parent.deleteAccountAction.activity.autoJumpAi);
        parent.deleteAccountAction.activity.startActivity(intent);
        parent.deleteAccountAction.activity.finish();
    }
}
