// Stand-in for media3's LoadErrorHandlingPolicy (not served by Maven Central): how often a load is
// retried.
package events;

public interface EventHandler {
    int getMinimumRetryCount(int dataType);
}
