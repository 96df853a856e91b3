package model;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * A device screen's device: its link (connector) and whether a firmware upgrade is running on
 * it. T is what the subclass keeps about the device.
 */
public class DeviceModel<T> {
    /** A device link: what arrives is handed to the handlers of the screens that show it. */
    public abstract static class Connector {
        public final List<Handler> handlers = new ArrayList<>();

        /** Lets the link go (the screen leaves, or an upgrade takes it over). */
        public abstract void release();

        /** Hands what arrives to a screen's handler again (after release, when the user links again). */
        public void attach(Handler handler) {
            if (!handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    public Connector connector;
    public volatile boolean upgrading;
}
