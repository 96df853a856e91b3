/*
 * On a click, opens CallTransInfoListActivity from CallTranslationActivity. The debounce comes
 * from DebouncedClickListener, built here with its no-argument constructor.
 */
package com.selviro.ai.ui;

import android.content.Intent;

import app.log.DebouncedClickListener;

public final class CallTranslationInfoOpener extends
        DebouncedClickListener {

    public final CallTranslationActivity activity;

    public CallTranslationInfoOpener(CallTranslationActivity callTranslationActivity) {
        activity = callTranslationActivity;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(activity, CallTransInfoListActivity.class);
        activity.startActivity(intent);
    }
}
