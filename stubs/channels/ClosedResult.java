// Stand-in (compile only) for a library internal that ResourceHolder names ClosedResult;
// no registry serves it under this name. Only the members those kinds use.
package channels;

public class ClosedResult {
    public Object cause;
}
