/*
 * Holds one shared KeyManager, created once when this class is first loaded.
 */
package app.state;

public abstract class Presets {
    public static final KeyManager INSTANCE = new KeyManager();
}
