/*
 * Singleton that registers Protobuf annotations for tags 1, 2 and 3, each with default int
 * encoding; encode always throws.
 */
package app.util;

import app.bluetooth2.Strings;

import mf.d_2;

public final class ProtoEncoder3 implements d_2 {

    public static final ProtoEncoder3 INSTANCE = new ProtoEncoder3();

    static {
        // Runs once, when the class is first initialized, for example on first access to INSTANCE.
        Strings.register(Strings.withAnnotation(Protobuf.class, new ProtobufAnnotation(1, IntEncoding.DEFAULT)));
        Strings.register(Strings.withAnnotation(Protobuf.class, new ProtobufAnnotation(2, IntEncoding.DEFAULT)));
        Strings.register(Strings.withAnnotation(Protobuf.class, new ProtobufAnnotation(3, IntEncoding.DEFAULT)));
    }

    @Override
    public void encode(Object o, Object o2) {
        throw Strings.unsupported(o);
    }
}
