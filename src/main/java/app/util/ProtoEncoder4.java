/*
 * Singleton that registers Protobuf annotations for tags 1 through 4, each with default int
 * encoding, and whose encode always throws the Strings.unsupported error.
 */
package app.util;

import app.bluetooth2.Strings;

import mf.d_2;

public final class ProtoEncoder4 implements d_2 {

    public static final ProtoEncoder4 INSTANCE = new ProtoEncoder4();

    static {
        // The four registrations run once, in tag order, when the class is first initialized, for
        // example on first access to INSTANCE.
        Strings.register(Strings.withAnnotation(Protobuf.class, new ProtobufAnnotation(1, IntEncoding.DEFAULT)));
        Strings.register(Strings.withAnnotation(Protobuf.class, new ProtobufAnnotation(2, IntEncoding.DEFAULT)));
        Strings.register(Strings.withAnnotation(Protobuf.class, new ProtobufAnnotation(3, IntEncoding.DEFAULT)));
        Strings.register(Strings.withAnnotation(Protobuf.class, new ProtobufAnnotation(4, IntEncoding.DEFAULT)));
    }

    @Override
    public void encode(Object o, Object o2) {
        throw Strings.unsupported(o);
    }
}
