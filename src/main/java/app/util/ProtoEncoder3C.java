/*
 * Singleton whose static block registers Protobuf annotations tagged 1, 2 and 3 with default int
 * encoding; encode always throws.
 */
package app.util;

import app.bluetooth2.Strings;

import mf.d_2;

public final class ProtoEncoder3C implements d_2 {

    public static final ProtoEncoder3C INSTANCE = new ProtoEncoder3C();

    static {
        // Executed once, when the JVM initializes this class, such as on first reference to
        // INSTANCE.
        Strings.register(Strings.withAnnotation(Protobuf.class, new ProtobufAnnotation(1, IntEncoding.DEFAULT)));
        Strings.register(Strings.withAnnotation(Protobuf.class, new ProtobufAnnotation(2, IntEncoding.DEFAULT)));
        Strings.register(Strings.withAnnotation(Protobuf.class, new ProtobufAnnotation(3, IntEncoding.DEFAULT)));
    }

    @Override
    public void encode(Object o, Object o2) {
        throw Strings.unsupported(o);
    }
}
