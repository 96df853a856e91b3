// Stand-in for firebase-encoders' EncoderConfig: registers the encoder for a type.
package registry;

import encoding.Encoder;

public interface EncoderRegistry {
    EncoderRegistry registerEncoder(Class type, Encoder encoder);
}
