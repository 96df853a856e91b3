/*
 * Base type for a callback with one no-argument completion method.
 */
package app.state;

public abstract class BaseCallback {
    public abstract void onComplete();
}
