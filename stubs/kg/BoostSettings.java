// Stand-in for a static switch of flutter_boost (under the app's made-up name) that the app turns off
// before it boots the engine; nothing here reads it.
package kg;

public final class BoostSettings {
    public static boolean enabled = true;
}
