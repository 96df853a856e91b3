// Stand-in (compile only) for a library internal that PlatformChannelHandler names Credentials;
// no registry serves it under this name. Only the members those kinds use.
package auth;

public class Credentials {
}
