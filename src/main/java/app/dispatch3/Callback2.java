/*
 * Declares a single-method callback that receives its result as an untyped Object.
 */
package app.dispatch3;

public interface Callback2 {
    void onResult(Object result);
}
