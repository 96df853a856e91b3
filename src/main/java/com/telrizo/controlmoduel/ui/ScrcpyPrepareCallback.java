/*
 * Handles the error, finish and success outcomes of a scrcpy prepare request; each handler only
 * reads HomeActivity.ZERO into a local.
 */
package com.telrizo.controlmoduel.ui;

import pd.ScrcpyManager;

public final class ScrcpyPrepareCallback implements ScrcpyManager.PrepareListener {
    @Override
    public final void onPrepareError() {
        int i = HomeActivity.ZERO;
    }

    @Override
    public final void onPrepareFinish() {
        int i = HomeActivity.ZERO;
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = HomeActivity.ZERO;
    }
}
