package app.util;

import android.os.SystemClock;

// Reports a call as limited when it comes within 600 ms of the last accepted call.
public abstract class RateLimiter {
  public static long lastCallMillis = 0;

  public static boolean isRateLimited() {
    long now = SystemClock.elapsedRealtime();
    if (now - lastCallMillis < 600) {
      return true;
    }
    // Limited calls leave the timestamp unchanged, so they never extend the 600 ms window.
    lastCallMillis = now;
    return false;
  }
}
