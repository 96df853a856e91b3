/*
 * Encoder whose static block hands tag annotations 1 through 4 to Descriptors.copyProperties
 * without keeping the results.
 */
package app.bluetooth2;

import encoding.Encoder;
import support.MapBuilder;

public final class EncoderStub8 implements Encoder {
  public static final EncoderStub8 INSTANCE = new EncoderStub8();

  static {
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT)));
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(2, AnnotationMode.DEFAULT)));
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(3, AnnotationMode.DEFAULT)));
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(4, AnnotationMode.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    // Always throws the exception Descriptors.cannotEncode builds for obj, so no value ever
    // reaches the context in obj2.
    throw Descriptors.cannotEncode(obj);
  }
}
