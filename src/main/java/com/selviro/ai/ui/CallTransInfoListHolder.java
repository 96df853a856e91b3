package com.selviro.ai.ui;

/**
 * Plain holder that keeps a reference to a CallTransInfoListActivity and nothing else.
 */
public final class CallTransInfoListHolder {

    public final CallTransInfoListActivity callTransListActivity;

    public CallTransInfoListHolder(CallTransInfoListActivity callTransListActivity) {
        this.callTransListActivity = callTransListActivity;
    }
}
