// Stand-in for Play services' GoogleApiManager client record: told when its connection fails.
package app.api;

import com.google.android.gms.common.ConnectionResult;

public abstract class ClientRecord {
    public abstract void notifyFailure(ConnectionResult result, Exception exception);
}
