// Stand-in for an event-bus library's emitter: dispatch goes through its delegate.
package app.emitter;

public abstract class Emitter {
    public Emitter delegate;

    public abstract void dispatch(Event event);
}
