// Stand-in (compile only) for a library internal that RunnableTask names AccountAccessorProxy;
// no registry serves it under this name. Only the members those kinds use.
package app.common;

public class AccountAccessorProxy {
    public AccountAccessorProxy(Object a0, Object a1, Object a2) {}
    public AccountAccessorProxy() {}
}
