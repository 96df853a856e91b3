/*
 * Binder stub registered under RemoteCallback.DESCRIPTOR. It answers interface queries with that
 * descriptor and consumes the first call transaction, reading a result code and an optional
 * Bundle; any other code goes to Binder's own handling.
 */
package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverStub
extends Binder
implements RemoteCallback {

    public static final int RESULT_CODE = 0;

    public final ResultReceiver receiver;

    public ResultReceiverStub(ResultReceiver receiver) {
        this.receiver = receiver;
        // Attaching the interface lets a caller in the same process get this object back from
        // queryLocalInterface rather than a proxy.
        attachInterface(this, RemoteCallback.DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException {
        // For every call-range code the caller's interface token must match the descriptor, or
        // enforceInterface throws SecurityException.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(RemoteCallback.DESCRIPTOR);
        }

        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(RemoteCallback.DESCRIPTOR);
            return true;
        }

        if (code == IBinder.FIRST_CALL_TRANSACTION) {
            // The result is read off the parcel but not delivered anywhere.
            final int resultCode = data.readInt();
            // A nonzero int marks that a parcelled Bundle follows; zero means no bundle was sent.
            final Bundle resultBundle = data.readInt() != 0
                    ? Bundle.CREATOR.createFromParcel(data) : null;

            return true;
        }

        // Codes outside those two cases, such as other call codes or system transactions, get
        // Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
