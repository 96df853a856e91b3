/*
 * Turns a Throwable into a three-entry list of strings for reporting.
 */
package app.util;

import android.util.Log;

import java.util.ArrayList;

public abstract class ExceptionInfo {
    
    public static ArrayList describeThrowable(Throwable throwable){
        ArrayList list = new ArrayList(3);
        list.add(throwable.toString());
        list.add(throwable.getClass().getSimpleName());
        // A missing cause is appended as the text null, and Log supplies the full stack trace.
        list.add(new StringBuilder().append("Cause: ").append(throwable.getCause()).append(", Stacktrace: ").append(Log.getStackTraceString(throwable)).toString());
        return list;
    }
}
