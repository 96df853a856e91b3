// Stand-in (compile only) for a library internal that DispatchTask names UpgradeStatus;
// no registry serves it under this name. Only the members those kinds use.
package otastatus;

public class UpgradeStatus {
    public <T> T name() { return null; }
}
