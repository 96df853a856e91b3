/*
 * Encoder whose encode always throws the error that Strings.encodingError builds from obj. Class
 * loading creates INSTANCE and makes one Strings.build call for CodecMessage.class with
 * ProtobufAnnotation 1 in DefaultMode.DEFAULT.
 */
package app.util;

import app.bluetooth2.Strings;
import encoding.Encoder;

public final class CodecStubThree implements Encoder {
   
   public static final CodecStubThree INSTANCE = new CodecStubThree();
   
   static {

      Strings.build(
            Strings.withProperty(
                  CodecMessage.class,
                  new ProtobufAnnotation(1, DefaultMode.DEFAULT))
      );
   }
   
   
   @java.lang.Override
   public final void encode(Object obj, Object value) {
      throw Strings.encodingError(obj);
   }
   
}
