// Stand-in (compile only) for a library internal that DispatchTask names UdpTransportException;
// no registry serves it under this name. Only the members those kinds use.
package rtsp;

public class UdpTransportException {
    public UdpTransportException(Object a0) {}
    public UdpTransportException() {}
}
