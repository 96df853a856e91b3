/*
 * Singleton that registers a tag-1 Protobuf annotation with default int encoding at class load;
 * encode always throws.
 */
package app.util;

import app.bluetooth2.Strings;

import mf.d_2;

public final class ProtoEncoder1 implements d_2 {

    public static final ProtoEncoder1 INSTANCE = new ProtoEncoder1();

    static {
        Strings.register(Strings.withAnnotation(Protobuf.class, new ProtobufAnnotation(1, IntEncoding.DEFAULT)));
    }

    @Override
    public void encode(Object o, Object o2) {
        throw Strings.unsupported(o);
    }
}
