/*
 * Single callback taking any result as Object; receivers cast it, and elapsed times arrive as
 * boxed longs.
 */
package app.ai;

public interface ResultCallback {
    public abstract void onResult(Object result);
}
