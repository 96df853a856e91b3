package app.state;

/**
 * The shared AudioSourceManager (ServiceHolder3's), which FeatureAi.init registers with the app context.
 */
public abstract class ServiceHolder2 {
  public static final AudioSourceManager service = ServiceHolder3.defaultInstance;
  public static final AudioSourceManager instance = service;
}
