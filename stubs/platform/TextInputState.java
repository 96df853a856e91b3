// Stand-in (compile only) for a library internal that PlatformChannelHandler names TextInputState;
// no registry serves it under this name. Only the members those kinds use.
package platform;

public class TextInputState {
}
