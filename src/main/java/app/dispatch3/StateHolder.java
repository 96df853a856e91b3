/*
 * Holds one SharedAdapter reference, set once at construction and never reassigned.
 */
package app.dispatch3;

public final class StateHolder {

    public final SharedAdapter state;

    public StateHolder(SharedAdapter state) {
        this.state = state;
    }
}
