/*
 * Lists the recording states, from idle through recording and paused to end.
 */
package app.viewmodel;

public enum RecordStatus {
    IDLE,
    RECORDING,
    PAUSED,
    END,
    NEED_LANG
}
