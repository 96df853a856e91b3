/*
 * Holds a reference to a RecordSummaryActivity and has no behavior of its own.
 */
package com.selviro.ai.ui;

public final class RecordSummaryHolder2 {

    public final RecordSummaryActivity activity;

    public RecordSummaryHolder2(RecordSummaryActivity a) {
        this.activity = a;
    }
}
