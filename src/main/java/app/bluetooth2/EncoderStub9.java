/*
 * Encoder that passes DEFAULT-mode tags 1 and 2 to Descriptors.copyProperties when initialized,
 * and whose encode throws the exception Descriptors.cannotEncode returns for obj.
 */
package app.bluetooth2;

import encoding.Encoder;
import support.MapBuilder;

public final class EncoderStub9 implements Encoder {
  public static final EncoderStub9 INSTANCE = new EncoderStub9();

  static {
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT)));
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(2, AnnotationMode.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    throw Descriptors.cannotEncode(obj);
  }
}
