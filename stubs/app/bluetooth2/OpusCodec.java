// Stand-in (compile only) for a library internal that OpusDecoder names OpusCodec;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth2;

public class OpusCodec {
    public static <T> T decodeToPcm(Object a0, Object a1, Object a2, Object a3) { return null; }
}
