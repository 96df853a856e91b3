/*
 * Supplies an encoder from the PlatformBridge, and on every get the kind selects one of four
 * pairings of encoding and converter.
 */
package app.bluetooth2;

import app.bluetooth4.PlatformBridge;
import providers.ValueProvider;
import support.PresetConverter;
import transport.Encoding;

public final class EncoderProvider implements ValueProvider {
    public final int kind;
    public final PlatformBridge factory;

    public EncoderProvider(PlatformBridge factory, int kind) {
        this.kind = kind;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        // Kinds 0 and 2 use "json", while 1 and any other value use "proto". Kinds 0 and 1 pass a
        // new PayloadConverter each call, while 2 and the default pass a shared PresetConverter
        // constant.
        switch (kind) {
            case 0: {
                Encoding enc0 = new Encoding("json");
                PayloadConverter ext0 = new PayloadConverter(3);
                return factory.createEncoder(enc0, ext0);
            }
            case 1: {
                Encoding enc1 = new Encoding("proto");
                PayloadConverter ext1 = new PayloadConverter(2);
                return factory.createEncoder(enc1, ext1);
            }
            case 2: {
                Encoding enc2 = new Encoding("json");
                PresetConverter ext2 = PresetConverter.FOR_JSON;
                return factory.createEncoder(enc2, ext2);
            }
            default: {
                Encoding enc3 = new Encoding("proto");
                PresetConverter ext3 = PresetConverter.FOR_PROTO;
                return factory.createEncoder(enc3, ext3);
            }
        }
    }
}
