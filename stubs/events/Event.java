// Stand-in (compile only) for a library internal that DeviceTask names Event;
// no registry serves it under this name. Only the members those kinds use.
package events;

public class Event {
}
