/*
 * Plain holder of a ModelKind config and a Boolean enabled flag that may be null.
 */
package app.bluetooth2;

public final class UsbSettings {
  public ModelKind config;
  public Boolean enabled;
}
