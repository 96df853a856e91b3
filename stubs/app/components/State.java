// Stand-in for Firebase components' OptionalProvider states: PENDING until a provider is set.
package app.components;

public final class State {
    public static final Object PENDING = new Object();
}
