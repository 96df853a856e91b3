/*
 * Value holder for an OTA start request sent under tag 130: device type, optional device name,
 * path and OTA type.
 */
package app.pigeon;

import java.util.Objects;

public final class OtaRequest {
  public Long deviceType;

  public String deviceName;

  public String otaPath;

  public String otaType;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    OtaRequest that = (OtaRequest) o;
    // deviceName is compared null-tolerantly; the other three fields must be non-null on this
    // side.
    return deviceType.equals(that.deviceType)
        && Objects.equals(deviceName, that.deviceName)
        && otaPath.equals(that.otaPath)
        && otaType.equals(that.otaType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(deviceType, deviceName, otaPath, otaType);
  }
}
