// Stand-in (compile only) for a library internal that OtaController, UsbOtaWorker names PacketCodec;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth2;

public class PacketCodec {
    public static <T> T decode(Object a0) { return null; }
    public static <T> T encode(Object a0, Object a1, Object a2, Object a3, Object a4) { return null; }
    public static <T> T frame(Object a0, Object a1, Object a2, Object a3, Object a4) { return null; }
}
