// Stand-in (compile only) for a library internal that SharedAdapter names EventScheduler;
// no registry serves it under this name. Only the members those kinds use.
package scheduling;

public class EventScheduler {
    public Object eventStore;
    public Object workScheduler;
}
