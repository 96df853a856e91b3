/*
 * A dialog callback that ignores both confirm and cancel, for dialogs that need a listener but no
 * action.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class EmptyDialogCallback3 implements DialogCallback2 {
    @Override
    public void onConfirm() {
        // Do nothing
    }
    @Override
    public void onCancel() {
        // Do nothing
    }
}
