// Stand-in for Play services' ConnectionResult (Play services are not on Maven Central): the
// outcome of connecting to a Google service; b is the status code, 0 meaning success.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
    public final int a;
    public final int b;
    public final PendingIntent c;
    public final String d;

    public ConnectionResult(int statusCode) {
        this(1, statusCode, null, null);
    }

    public ConnectionResult(int versionCode, int statusCode, PendingIntent resolution, String message) {
        this.a = versionCode;
        this.b = statusCode;
        this.c = resolution;
        this.d = message;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + b + ", resolution=" + c + ", message=" + d + "}";
    }
}
