// Stand-in (compile only) for a library internal that ResourceHolder names TimedCues;
// no registry serves it under this name. Only the members those kinds use.
package subtitle;

public class TimedCues {
    public TimedCues(Object a0, Object a1, Object a2) {}
    public TimedCues() {}
}
