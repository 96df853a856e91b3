/*
 * Holds a final reference to a CallTransSummaryActivity and does nothing else.
 */
package com.selviro.ai.ui;

public final class CallTransSummaryHolder {

    public final CallTransSummaryActivity activity;

    public CallTransSummaryHolder(CallTransSummaryActivity activity) {
        this.activity = activity;
    }

}
