// Stand-in for an event-bus library's event.
package app.emitter;

public class Event {
}
