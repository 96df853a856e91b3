// Stand-in for the shrunk startup-time holder AppHostApi's initializer fills once (LOCK and STATE_LOCK guard it).
package app.hostapi;

final class CodecScope {
    static final Object LOCK = new Object();
    static final Object STATE_LOCK = new Object();
    static boolean initialized;
    static long startTimestamp;

    static long readTimestamp() {
        return System.currentTimeMillis();
    }
}
