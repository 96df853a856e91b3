/*
 * Four states a recording task can be in: idle, processing, success, failed.
 */
package app.viewmodel;

public enum RecordTaskState {

    IDLE,

    PROCESSING,

    SUCCESS,

    FAILED
}
