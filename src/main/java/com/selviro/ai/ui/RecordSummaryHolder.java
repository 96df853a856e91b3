/*
 * Holds one final reference to the record summary activity; it has no methods beyond its
 * constructor.
 */
package com.selviro.ai.ui;

public final class RecordSummaryHolder {

    public final RecordSummaryActivity summaryActivity;

    public RecordSummaryHolder(RecordSummaryActivity activity) {
        this.summaryActivity = activity;
    }
}
