// Stand-in for Play services' SignInClientImpl: the sign-in client of one coordinator, its
// requested scopes and the handler its responses are posted to.
package signin;

import android.os.Handler;

import java.util.Set;

import app.client.ClientBase;
import app.signin.SignInCoordinator;

public class SignInClientImpl {
    public final SignInCoordinator coordinator;
    public final ClientBase client;
    public final Set scopes;
    public final Handler handler;

    public SignInClientImpl(SignInCoordinator coordinator, ClientBase client, Set scopes, Handler handler) {
        this.coordinator = coordinator;
        this.client = client;
        this.scopes = scopes;
        this.handler = handler;
    }
}
