// Stand-in (compile only) for a library internal that DispatchTask names BleSession;
// no registry serves it under this name. Only the members those kinds use.
package bluetooth.events;

public class BleSession {
}
