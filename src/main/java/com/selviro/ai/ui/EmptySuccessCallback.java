/*
 * SuccessCallback that ignores success, for callers that need no follow-up.
 */
package com.selviro.ai.ui;

public final class EmptySuccessCallback implements SuccessCallback {
    @Override
    public final void onSuccess() {

    }
}
