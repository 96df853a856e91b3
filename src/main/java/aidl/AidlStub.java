/*
 * Turns a binder into a CodecScope. A null binder gives null, and an in-process object registered
 * under CodecScope.descriptor is returned as is. Any other binder is wrapped in a CodecBinding
 * proxy that calls it remotely.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class AidlStub extends Binder implements CodecScope {
    public static CodecScope asInterface(IBinder iBinder) {
        CodecScope proxy = null;
        if (iBinder != null) {
            IInterface queryLocalInterface = iBinder.queryLocalInterface(CodecScope.descriptor);
            if (queryLocalInterface != null && queryLocalInterface instanceof CodecScope) {
                proxy = (CodecScope) queryLocalInterface;
            } else {
                CodecBinding proxyObj = new CodecBinding();
                proxyObj.remote = iBinder;
                proxy = proxyObj;
            }
        }
        return proxy;
    }

}
