/*
 * Singleton registering one Protobuf annotation, tag 1 with default int encoding, when loaded; its
 * encode always throws.
 */
package app.util;

import app.bluetooth2.Strings;

import mf.d_2;

public final class ProtoEncoder1B implements d_2 {

    public static final ProtoEncoder1B INSTANCE = new ProtoEncoder1B();

    static {
        Strings.register(Strings.withAnnotation(Protobuf.class, new ProtobufAnnotation(1, IntEncoding.DEFAULT)));
    }

    @Override
    public void encode(Object o, Object o2) {
        throw Strings.unsupported(o);
    }
}
