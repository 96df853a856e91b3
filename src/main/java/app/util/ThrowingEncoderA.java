/*
 * Provides one shared Encoder whose encode always throws whatever Strings.unsupported builds from
 * the value given.
 */
package app.util;

import app.bluetooth2.Strings;
import encoding.Encoder;

public final class ThrowingEncoderA implements Encoder {
    public static final ThrowingEncoderA INSTANCE = new ThrowingEncoderA();

    @Override // encoding.Encoder
    public final void encode(Object obj, Object obj2) {
        throw Strings.unsupported(obj);
    }

    static {
        // Runs once at class initialization, registering CodecTag bindings 1 and 2 in
        // CodecScope.DEFAULT.
        Strings.register(Strings.bind(CodecTag.class, new CodecBinding(1, CodecScope.DEFAULT)));
        Strings.register(Strings.bind(CodecTag.class, new CodecBinding(2, CodecScope.DEFAULT)));
    }
}
