// Stand-in for an unserved library's event helper: the form a SessionCallbackHolder takes an event
// in, which for these stand-ins is the event itself.
package util;

public final class EventUtils {
    public static Object convert(Object event) {
        return event;
    }
}
