// Stand-in for media3's BackgroundThreadStateHandler under the shrunk name c_2 the code imports
// (androidx.media3 is not served by Maven Central): a = pending updates, b = background handler,
// c = foreground handler, e = foreground state, f = background state; d runs an update on the
// background handler, g publishes a state in the foreground.
// In the GAIA manager role the fields d, e and f hold its version fetcher and error publishers.
// The static b(Context, int) is material's own CalendarItemStyle.create under the same shrunk name,
// handed on from this package because the real one is package-private.
package com.google.android.material.datepicker;

import android.content.Context;

import app.player.watch.RetryHandler;

public class c_2 {
    public int a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;

    public void d(Runnable update) {
        ((RetryHandler) b).post(update);
    }

    public static Object b(Context context, int itemStyleResId) {
        return CalendarItemStyle.create(context, itemStyleResId);
    }

    public void g(Object state) {
        e = state;
    }
}
