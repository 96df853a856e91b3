// Stand-in for Play services' ResolveAccountResponse (zav): the account accessor binder (b) and the
// result of resolving the account (c).
package com.google.android.gms.common.internal;

import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;

public final class zav {
    public final int a;
    public final IBinder b;
    public final ConnectionResult c;

    public zav(int versionCode, IBinder accountAccessor, ConnectionResult result) {
        this.a = versionCode;
        this.b = accountAccessor;
        this.c = result;
    }
}
