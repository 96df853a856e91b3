// Stand-in (compile only) for a library internal that SharedAdapter names TransportEvent;
// no registry serves it under this name. Only the members those kinds use.
package transportdata;

public class TransportEvent {
    public String transportName;
}
