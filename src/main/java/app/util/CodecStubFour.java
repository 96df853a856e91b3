/*
 * Encoder that cannot encode, since encode always throws. Static initializers run in textual
 * order, so INSTANCE is created first when the class loads. Five Strings.build calls follow, each
 * pairing CodecMessage.class with a ProtobufAnnotation numbered 1 through 5 in
 * DefaultMode.DEFAULT. Their results are discarded.
 */
package app.util;

import app.bluetooth2.Strings;
import encoding.Encoder;

public final class CodecStubFour implements Encoder {
   
   public static final CodecStubFour INSTANCE = new CodecStubFour();
   
   static {

      Strings.build(
            Strings.withProperty(
                  CodecMessage.class,
                  new ProtobufAnnotation(1, DefaultMode.DEFAULT))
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
      Strings.build(
            Strings.withProperty(
                  CodecMessage.class,
                  new ProtobufAnnotation(4, DefaultMode.DEFAULT))
      );
      Strings.build(
            Strings.withProperty(
                  CodecMessage.class,
                  new ProtobufAnnotation(5, DefaultMode.DEFAULT))
      );
   }
   
   
   @java.lang.Override
   public final void encode(Object obj, Object value) {
      // Only obj reaches Strings.encodingError, and value is never read.
      throw Strings.encodingError(obj);
   }
   
}
