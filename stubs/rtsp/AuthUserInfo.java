// Stand-in (compile only) for a library internal that DispatchTask names AuthUserInfo;
// no registry serves it under this name. Only the members those kinds use.
package rtsp;

public class AuthUserInfo {
}
