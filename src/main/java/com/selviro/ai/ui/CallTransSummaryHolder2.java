/*
 * Holds a reference to a CallTransSummaryActivity and defines no behavior of its own.
 */
package com.selviro.ai.ui;

public final class CallTransSummaryHolder2 {
    public final CallTransSummaryActivity activity;

    public CallTransSummaryHolder2(CallTransSummaryActivity activity) {
        this.activity = activity;
    }
}
