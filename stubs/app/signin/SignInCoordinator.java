// Stand-in (compile only) for a library internal that RunnableTask names SignInCoordinator;
// no registry serves it under this name. Only the members those kinds use.
package app.signin;

public class SignInCoordinator {
    public Object accountAccessor;
    public Object client;
    public Object key;
    public Object manager;
    public boolean ready;
    public Object scopes;
}
