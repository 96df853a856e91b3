package app.core;

/**
 * A screen that shows one Flutter route (flutter_boost's container): the open ones are kept, newest
 * last, in SharedState.sharedPool.activityStack.
 */
public interface PageContainer {
}
