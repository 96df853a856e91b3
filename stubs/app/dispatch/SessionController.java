// Stand-in for a camera session controller (CameraX camera2 internals under a made-up name): the handler
// that applies a session config, and whether the session is active.
package app.dispatch;

import session.model.SessionConfig;

public class SessionController {
    public final ConfigHandler handler;
    public volatile boolean active;

    public SessionController(ConfigHandler handler) {
        this.handler = handler;
    }

    public interface ConfigHandler {
        void apply(SessionConfig config);
    }
}
