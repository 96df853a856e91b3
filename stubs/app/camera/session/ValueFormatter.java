// Stand-in for the shrunk value-to-label formatter interface that AppHostApi serves (two-digit labels).
package app.camera.session;

public interface ValueFormatter {
    String format(Object value);
}
