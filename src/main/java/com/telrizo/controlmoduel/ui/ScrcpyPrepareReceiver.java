package com.telrizo.controlmoduel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pd.ScrcpyManager;
import pd.ScrcpyPrepareObserver;

import uj.j_2;

public final class ScrcpyPrepareReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        int i = HomeActivity.ZERO;
        ScrcpyPrepareCallback scrcpyPrepareCallback = new ScrcpyPrepareCallback();
        j_2 eventBus = ScrcpyManager.eventBus;
        if (eventBus != null) {
            eventBus.a("scrcpy/prepare", null, new ScrcpyPrepareObserver(scrcpyPrepareCallback));
        }
    }
}
