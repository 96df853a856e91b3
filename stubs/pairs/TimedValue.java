// Stand-in (compile only) for a library internal that DispatchTask names TimedValue;
// no registry serves it under this name. Only the members those kinds use.
package pairs;

public class TimedValue {
    public Object duration;
    public Object value;
}
