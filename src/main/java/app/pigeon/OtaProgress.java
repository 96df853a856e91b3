/*
 * Holds one OTA progress report, sent under tag 134: a status text, an optional progress value and
 * a canStop flag.
 */
package app.pigeon;

import java.util.Objects;

public final class OtaProgress {
  public String status;

  public Double progress;

  public Boolean canStop;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    OtaProgress that = (OtaProgress) o;
    // progress goes through Objects.equals because it may be null; status and canStop may not.
    return status.equals(that.status)
        && Objects.equals(progress, that.progress)
        && canStop.equals(that.canStop);
  }

  @Override
  public int hashCode() {
    return Objects.hash(status, progress, canStop);
  }
}
