/*
 * States of a background task: idle, processing, success or failure.
 */
package app.viewmodel;

public enum ChatTaskState {

    IDLE,

    PROCESSING,

    SUCCESS,

    FAILED
}
