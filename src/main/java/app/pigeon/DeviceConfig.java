/*
 * Plain value holder for a device connection setup, sent over the channel under tag 129 with its
 * six fields in declaration order.
 */
package app.pigeon;

import java.util.Objects;

public final class DeviceConfig {
  public String uuid;

  public Boolean isServerConfig;

  public Long connectMode;

  public Long deviceType;

  public Long commandBuilderType;

  public String deviceName;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    DeviceConfig that = (DeviceConfig) o;
    // equals calls equals on every field of this object, so all of them must be non-null, as
    // decoding by the codec guarantees.
    return uuid.equals(that.uuid)
        && isServerConfig.equals(that.isServerConfig)
        && connectMode.equals(that.connectMode)
        && deviceType.equals(that.deviceType)
        && commandBuilderType.equals(that.commandBuilderType)
        && deviceName.equals(that.deviceName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(uuid, isServerConfig, connectMode, deviceType, commandBuilderType, deviceName);
  }
}
