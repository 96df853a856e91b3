/*
 * Holds one shared VoiceTaskMatcher, created once when this class is first loaded.
 */
package app.state;

public abstract class Constants {
    public static final VoiceTaskMatcher INSTANCE = new VoiceTaskMatcher();
}
