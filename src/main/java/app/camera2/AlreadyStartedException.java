package app.camera2;

/**
 * Carries no fields or message of its own; callers tell it apart only by its type.
 */
public final class AlreadyStartedException extends Exception {
}
