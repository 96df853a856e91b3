package com.selviro.ai.ui;

/**
 * Plain holder keeping a reference to a LogFileActivity and nothing more.
 */
public final class LogFileHolder {

    public final LogFileActivity logFileActivity;

    public LogFileHolder(LogFileActivity logFileActivity) {
        this.logFileActivity = logFileActivity;
    }
}
