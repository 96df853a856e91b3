// Stand-in for CameraX camera-pipe internals (not served at the version this build uses): the two settings every camera open attempt is given.
package app.session;

public class SessionParams {
    public Object primary;
    public Object secondary;
}
