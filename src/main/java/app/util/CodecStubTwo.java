/*
 * Encoder whose encode always throws the error that Strings.encodingError builds from obj,
 * ignoring value. Loading the class creates INSTANCE, then makes two Strings.build calls pairing
 * CodecMessage.class with ProtobufAnnotation 1 and 2 in DefaultMode.DEFAULT.
 */
package app.util;

import app.bluetooth2.Strings;
import encoding.Encoder;

public final class CodecStubTwo implements Encoder {
   
   public static final CodecStubTwo INSTANCE = new CodecStubTwo();
   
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
   }
   
   
   @java.lang.Override
   public final void encode(Object obj, Object value) {
      throw Strings.encodingError(obj);
   }
   
}
