// Stand-in (compile only) for a library internal that AppHostApi names ValuePayload;
// no registry serves it under this name. Only the members those kinds use.
package ph;

public class ValuePayload {
    public Object value;
}
