/*
 * Holds one shared ServerSettings object, exposed under two equal names.
 */
package app.state;

public abstract class ServiceHolder {
    public static final ServerSettings instance = new ServerSettings();
    public static final ServerSettings settings = instance;
}
