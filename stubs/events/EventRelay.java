// Stand-in (compile only) for a library internal that DispatchTask names EventRelay;
// no registry serves it under this name. Only the members those kinds use.
package events;

public class EventRelay {
    public Object sink;
}
