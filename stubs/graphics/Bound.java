// Stand-in (compile only) for a library internal that PlatformChannelHandler names Bound;
// no registry serves it under this name. Only the members those kinds use.
package graphics;

public class Bound {
}
