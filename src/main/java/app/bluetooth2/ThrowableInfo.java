/*
 * Turns a Throwable into three strings: its toString, its simple class name, and one text holding
 * the cause and the full stack trace from Log.getStackTraceString.
 */
package app.bluetooth2;

import android.util.Log;

import java.util.ArrayList;

public abstract class ThrowableInfo {
  public static ArrayList describeThrowable(Throwable throwable) {
    ArrayList arrayList = new ArrayList(3);
    arrayList.add(throwable.toString());
    arrayList.add(throwable.getClass().getSimpleName());
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Cause: ");
    // A missing cause appends the text null.
    stringBuilder.append(throwable.getCause());
    stringBuilder.append(", Stacktrace: ");
    stringBuilder.append(Log.getStackTraceString(throwable));
    arrayList.add(stringBuilder.toString());
    return arrayList;
  }
}
