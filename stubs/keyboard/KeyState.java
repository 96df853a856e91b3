// Stand-in (compile only) for a library internal that PlatformChannelHandler names KeyState;
// no registry serves it under this name. Only the members those kinds use.
package keyboard;

public class KeyState {
}
