// Stand-in for Play services' SignInResponse (zak): the sign-in result (b) and the account
// resolution (c).
package com.google.android.gms.signin.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;

public final class zak {
    public final int a;
    public final ConnectionResult b;
    public final zav c;

    public zak(int versionCode, ConnectionResult result, zav response) {
        this.a = versionCode;
        this.b = result;
        this.c = response;
    }
}
