/*
 * Callback type: apply runs one operation against a target object passed in untyped.
 */
package app.bluetooth4;

public interface Action {

    void apply(Object target);
}
