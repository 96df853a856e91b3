/*
 * Builds a three-entry list describing a throwable: its toString, its simple class name, and its
 * cause joined with the full stack trace from Log.
 */
package app.util;

import android.util.Log;

import java.util.ArrayList;

public abstract class ThrowableDescriber {
  public static ArrayList describe(Throwable throwable) {
    ArrayList details = new ArrayList(3);
    details.add(throwable.toString());
    details.add(throwable.getClass().getSimpleName());
    details.add("Cause: " + throwable.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwable));
    return details;
  }
}
