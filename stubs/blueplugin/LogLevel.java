// Stand-in for flutter_blue_plus's LogLevel (Flutter plugin code, not served).
package blueplugin;

public enum LogLevel {
    NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE
}
