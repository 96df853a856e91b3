/*
 * Value holder for an OTA started by device type rather than device name, sent under tag 133 with
 * all three fields required.
 */
package app.pigeon;

import java.util.Objects;

public final class OtaTarget {
  public Long deviceType;

  public String otaPath;

  public String otaType;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    OtaTarget that = (OtaTarget) o;
    // All three fields are compared with equals directly, matching the codec's non-null checks on
    // decoding.
    return deviceType.equals(that.deviceType)
        && otaPath.equals(that.otaPath)
        && otaType.equals(that.otaType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(deviceType, otaPath, otaType);
  }
}
