/*
 * Creates the one shared AuthManager when this class first loads.
 */
package app.state;

public abstract class SpeakerHolder {
    public static final AuthManager instance = new AuthManager();
}
