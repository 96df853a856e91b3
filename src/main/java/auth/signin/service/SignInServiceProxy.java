/*
 * Binder proxy that hands the remote binder, name and size to BinderProxy.
 */
package auth.signin.service;

import android.os.IBinder;

import binder.BinderProxy;

public final class SignInServiceProxy extends BinderProxy {

    public SignInServiceProxy(final IBinder remote, String name, int size) {
        super(remote, name, size);
    }


}
