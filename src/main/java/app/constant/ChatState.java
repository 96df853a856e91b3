package app.constant;

/**
 * State of a recording, call or chat session, carried by StateInfo: stopped, starting (waiting
 * for the engine), running; a call translation also reads failed (start refused), stopping and
 * ended (the call is over) by their positions.
 */
public enum ChatState {
    STOPPED, STARTING, RUNNING, FAILED, STOPPING, ENDED
}
