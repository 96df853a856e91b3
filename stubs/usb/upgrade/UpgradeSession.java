// Stand-in (compile only) for a library internal that DispatchTask names UpgradeSession;
// no registry serves it under this name. Only the members those kinds use.
package usb.upgrade;

public class UpgradeSession {
}
