/*
 * Dispatches incoming sign-in binder transactions by code. Each handled code reads that code's
 * parcelables and then checks that the parcel is fully consumed. Only code 8 acts on its data, by
 * posting the response to the client's handler. Codes 3, 4, 6, 7 and 9 read their values and drop
 * them. Handled codes write an empty no-exception reply and return true, and unknown codes return
 * false.
 */
package auth.signin.service;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

import binder.BinderStub;
import binder.ParcelUtils;

import signin.SignInClientImpl;

import app.future.RunnableTask;

public abstract class SignInServiceStub extends BinderStub {
    public SignInServiceStub(String name, int size) {
        super(name, size);
    }

    @Override
    public final boolean onTransact(int transactCode, Parcel in, Parcel out) {
        // Parcel reads are sequential, so each case must read its values in the order the sender
        // wrote them.
        switch (transactCode) {
            case 3: {
                final ConnectionResult connectionResult = (ConnectionResult) ParcelUtils.readParcelable(in, ConnectionResult.CREATOR);
                final zaa accountResult = (zaa) ParcelUtils.readParcelable(in, zaa.CREATOR);
                ParcelUtils.ensureFullyRead(in);
                break;
            }
            case 4: {
                final Status status = (Status) ParcelUtils.readParcelable(in, Status.CREATOR);
                ParcelUtils.ensureFullyRead(in);
                break;
            }
            case 6: {
                final Status status = (Status) ParcelUtils.readParcelable(in, Status.CREATOR);
                ParcelUtils.ensureFullyRead(in);
                break;
            }
            case 7: {
                final Status status2 = (Status) ParcelUtils.readParcelable(in, Status.CREATOR);
                final GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelUtils.readParcelable(in, GoogleSignInAccount.CREATOR);
                ParcelUtils.ensureFullyRead(in);
                break;
            }
            case 8: {
                final zak response = (zak) ParcelUtils.readParcelable(in, zak.CREATOR);
                ParcelUtils.ensureFullyRead(in);
                // Обработка ответа передаётся в Handler клиента.
                final SignInClientImpl self = (SignInClientImpl) this;
                // Posting moves the work off the binder thread onto the handler's thread, so the
                // transaction returns without waiting for it.
                self.handler.post(new RunnableTask(self, response, 22, false));
                break;
            }
            case 9: {
                final zag recordResult = (zag) ParcelUtils.readParcelable(in, zag.CREATOR);
                ParcelUtils.ensureFullyRead(in);
                break;
            }
            // Returns false without writing to out, which reports the code as unhandled to the
            // binder layer.
            default:
                return false;
        }
        out.writeNoException();
        return true;
    }
}
