/*
 * Encoder that cannot encode, since encode always throws. Loading the class creates the shared
 * INSTANCE, then runs three Strings.build calls, discarding their results. Each call pairs
 * CodecMessage.class with a ProtobufAnnotation numbered 1, 2 or 3 in DefaultMode.DEFAULT.
 */
package app.util;

import app.bluetooth2.Strings;
import encoding.Encoder;

public final class CodecStubOne implements Encoder {
   
   public static final CodecStubOne INSTANCE = new CodecStubOne();
   
   static {

      Strings.build(
            Strings.withProperty(
                  CodecMessage.class,
                  new ProtobufAnnotation(1,DefaultMode.DEFAULT))
      );
      Strings.build(
            Strings.withProperty(
                  CodecMessage.class,
                  new ProtobufAnnotation(2, DefaultMode.DEFAULT))
      );
      Strings.build(
            Strings.withProperty(
                  CodecMessage.class,
                  new ProtobufAnnotation(3, DefaultMode.DEFAULT))
      );
   }
   
   
   @java.lang.Override
   public final void encode(Object obj, Object value) {
      // Throws for any input, and value is never read.
      throw Strings.encodingError(obj);
   }
   
}
