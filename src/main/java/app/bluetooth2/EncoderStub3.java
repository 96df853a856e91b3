/*
 * Encoder that never encodes; while the class initializes it passes tag annotations 1 through 5 to
 * Descriptors.copyProperties and stores none of the results.
 */
package app.bluetooth2;

import encoding.Encoder;
import support.MapBuilder;

public final class EncoderStub3 implements Encoder {
  public static final EncoderStub3 INSTANCE = new EncoderStub3();

  static {
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT)));
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(2, AnnotationMode.DEFAULT)));
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(3, AnnotationMode.DEFAULT)));
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(4, AnnotationMode.DEFAULT)));
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(5, AnnotationMode.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    // Whatever obj is, the call ends by throwing the exception Descriptors.cannotEncode returns,
    // and the context argument is never used.
    throw Descriptors.cannotEncode(obj);
  }
}
