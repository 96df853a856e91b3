// Stand-in for okio's internal AsyncTimeout.Companion.awaitTimeout under the app's name. Nothing
// queues timeouts here, so it hands back the head at once and a watchdog ends.
package bytestring;

public final class TimeoutQueue {
    private TimeoutQueue() {
    }

    public static AsyncTimeout awaitTimeout() throws InterruptedException {
        return AsyncTimeout.head;
    }
}
