/*
 * Names a device and an OTA type for the Bluetooth version query, sent under tag 131.
 */
package app.pigeon;

import java.util.Objects;

public final class OtaSelection {
  public String name;

  public String otaType;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    OtaSelection that = (OtaSelection) o;
    // name may be null, so only it goes through Objects.equals.
    return Objects.equals(name, that.name) && otaType.equals(that.otaType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, otaType);
  }
}
