// Stand-in (compile only) for a library internal that AppUtils names ConnectionEvent;
// no registry serves it under this name. Only the members those kinds use.
package loading;

public class ConnectionEvent {
    public int errorCount;
    public Object exception;
}
