/*
 * Holds one shared TtsManager under two names, routeState and ttsManager.
 */
package app.state;

public abstract class AudioStateHolder {
  public static final TtsManager routeState = new TtsManager();
  public static final TtsManager ttsManager = routeState;
}
