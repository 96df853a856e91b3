/*
 * Provides one shared Encoder whose encode always throws whatever Strings.unsupported builds from
 * the value given.
 */
package app.util;

import app.bluetooth2.Strings;
import encoding.Encoder;

public final class ThrowingEncoderB implements Encoder {
    public static final ThrowingEncoderB INSTANCE = new ThrowingEncoderB();

    @Override // encoding.Encoder
    public final void encode(Object obj, Object obj2) {
        // obj2 is never read; the exception depends only on obj.
        throw Strings.unsupported(obj);
    }

    static {
        // Registers five CodecTag bindings, numbered 1 to 5 in CodecScope.DEFAULT, once when the
        // class is initialized.
        Strings.register(Strings.bind(CodecTag.class, new CodecBinding(1, CodecScope.DEFAULT)));
        Strings.register(Strings.bind(CodecTag.class, new CodecBinding(2, CodecScope.DEFAULT)));
        Strings.register(Strings.bind(CodecTag.class, new CodecBinding(3, CodecScope.DEFAULT)));
        Strings.register(Strings.bind(CodecTag.class, new CodecBinding(4, CodecScope.DEFAULT)));
        Strings.register(Strings.bind(CodecTag.class, new CodecBinding(5, CodecScope.DEFAULT)));
    }
}
