/*
 * Singleton that, when its class loads, registers Protobuf annotations for tags 1 and 2, both with
 * default int encoding; encode always throws Strings.unsupported's error.
 */
package app.util;

import app.bluetooth2.Strings;

import mf.d_2;

public final class ProtoEncoder2 implements d_2 {

    public static final ProtoEncoder2 INSTANCE = new ProtoEncoder2();

    static {
        Strings.register(Strings.withAnnotation(Protobuf.class, new ProtobufAnnotation(1, IntEncoding.DEFAULT)));
        Strings.register(Strings.withAnnotation(Protobuf.class, new ProtobufAnnotation(2, IntEncoding.DEFAULT)));
    }

    @Override
    public void encode(Object o, Object o2) {
        throw Strings.unsupported(o);
    }
}
