/*
 * Pairs a required status text with an optional message, sent under tag 132.
 */
package app.pigeon;

import java.util.Objects;

/** OTA 状态信息 */
public final class OtaStatus {
  public String status;

  public String message;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    OtaStatus that = (OtaStatus) o;
    // message may be null and is compared with Objects.equals; status must not be null.
    return status.equals(that.status) && Objects.equals(message, that.message);
  }

  @Override
  public int hashCode() {
    return Objects.hash(status, message);
  }
}
