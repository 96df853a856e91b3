// Stand-in (compile only) for a library internal that AppUtils names SessionConfig;
// no registry serves it under this name. Only the members those kinds use.
package session;

public class SessionConfig {
    public Object preferredFeatures;
    public Object requiredFeatures;
    public Object useCases;
}
