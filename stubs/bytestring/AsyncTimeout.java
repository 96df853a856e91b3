// Stand-in for okio's AsyncTimeout under the app's name (the watchdog list it keeps is internal to
// okio, so the real class can't be handed on to): the list head the watchdog thread reads and
// clears, and the callback of an expired timeout.
package bytestring;

public class AsyncTimeout {
    static AsyncTimeout head;

    public static AsyncTimeout access$getHead$cp() {
        return head;
    }

    public static void access$setHead$cp(AsyncTimeout value) {
        head = value;
    }

    public void timedOut() {
    }
}
