/*
 * Creates the one shared SDKInitManager when this class first loads.
 */
package app.state;

public abstract class ManagerHolder {
    public static final SDKInitManager instance = new SDKInitManager();
}
