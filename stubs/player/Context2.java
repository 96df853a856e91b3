// Stand-in (compile only) for a library internal that DeviceTask names Context2;
// no registry serves it under this name. Only the members those kinds use.
package player;

public class Context2 {
}
