// Stand-in (compile only) for a library internal that DispatchTask names UpgradeSession;
// no registry serves it under this name. Only the members those kinds use.
package upgrade;

public class UpgradeSession {
    public Object context;
    public Object tag;
}
