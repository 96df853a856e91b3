/*
 * Summary task states that the summary callbacks post to their view model.
 */
package app.viewmodel;

public enum SummaryTaskState {

    IDLE,

    PROCESSING,

    SUCCESS,

    FAILED
}
