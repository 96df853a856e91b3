// Stand-in for Play services' Api.Client: connection state, scopes and the remote service call.
package app.client;

import java.util.Set;

import app.common.AccountAccessor;

public abstract class ClientBase {
    public abstract boolean isConnected();

    public abstract Set getScopes();

    public abstract void getRemoteService(AccountAccessor accountAccessor, Set scopes);

    public abstract void disconnect(String reason);

    public abstract void disconnect();
}
