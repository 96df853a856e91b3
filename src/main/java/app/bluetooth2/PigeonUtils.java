package app.bluetooth2;

import android.util.Log;

import app.pigeon.BridgeException;

import java.util.ArrayList;

/** The Pigeon host APIs' error lists: [code, message, details]. */
public final class PigeonUtils {
    private PigeonUtils() {
    }

    /** A BridgeException keeps its code, message and details; any other error is described by its class and stack. */
    public static ArrayList<Object> wrapError(Throwable error) {
        ArrayList<Object> out = new ArrayList<>(3);
        if (error instanceof BridgeException) {
            BridgeException e = (BridgeException) error;
            out.add(e.code);
            out.add(e.getMessage());
            out.add(e.details);
        } else {
            out.add(error.toString());
            out.add(error.getClass().getSimpleName());
            out.add("Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
        }
        return out;
    }

    public static BridgeException createConnectionError(String channelName) {
        return new BridgeException("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", "");
    }
}
