// Stand-in (compile only) for a library internal that PlatformChannelHandler names Holder;
// no registry serves it under this name. Only the members those kinds use.
package state;

public class Holder {
}
