package app.constant;

/**
 * State of a recording, call or chat session, carried by StateInfo: stopped, starting (waiting
 * for the engine), running.
 */
public enum ChatState {
    STOPPED, STARTING, RUNNING
}
