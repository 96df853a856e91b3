// Stand-in (compile only) for a library internal that UsbOtaController, UsbOtaWorker names ReportDescriptor;
// no registry serves it under this name. Only the members those kinds use.
package app.hid;

public class ReportDescriptor {
    public Object inputSize;
    public int maxPacketSize;
    public Object outputSize;
    public static <T> T parse(Object a0) { return null; }
}
