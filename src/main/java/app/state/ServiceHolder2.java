package app.state;

/**
 * One BindPhoneCallback instance, created when the class first loads and shared from then on.
 */
public abstract class ServiceHolder2 {
  public static final BindPhoneCallback service = new BindPhoneCallback();
}
