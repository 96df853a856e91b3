// Stand-in (compile only) for a library internal that UsbOtaController, UsbOtaWorker names HexFormat;
// no registry serves it under this name. Only the members those kinds use.
package app.ota;

public class HexFormat {
    public static <T> T toHex(Object a0) { return null; }
}
