/*
 * Holds a reference to a RecordListActivity and nothing more.
 */
package com.selviro.ai.ui;

public final class RecordListRef {

    public final RecordListActivity activity;

    public RecordListRef(RecordListActivity recordListActivity) {
        activity = recordListActivity;
    }
}
