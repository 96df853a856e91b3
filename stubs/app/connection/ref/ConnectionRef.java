// Stand-in (compile only) for a library internal that DispatchTask names ConnectionRef;
// no registry serves it under this name. Only the members those kinds use.
package app.connection.ref;

public class ConnectionRef {
    public Object ref;
}
