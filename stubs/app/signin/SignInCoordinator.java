// Stand-in for Play services' sign-in coordinator (zact): the client it signs in for, its key and
// manager, the account accessor and scopes from sign-in, and whether the client is ready.
package app.signin;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

public abstract class SignInCoordinator {
    public Object client;
    public Object key;
    public Object manager;
    public Object accountAccessor;
    public Set scopes;
    public boolean ready;

    public abstract void fail(ConnectionResult result);
}
