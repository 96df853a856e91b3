/*
 * Encoder that never writes output; its static block passes tag annotations to
 * Descriptors.copyProperties, and encode always throws.
 */
package app.bluetooth2;

import encoding.Encoder;
import support.MapBuilder;

public final class EncoderStub7 implements Encoder {
  public static final EncoderStub7 INSTANCE = new EncoderStub7();

  static {
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT)));
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(2, AnnotationMode.DEFAULT)));
    // The tags run 1, 2, 4, 5, 6, so no annotation with tag 3 is built here.
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(4, AnnotationMode.DEFAULT)));
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(5, AnnotationMode.DEFAULT)));
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(6, AnnotationMode.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    // The exception comes from Descriptors.cannotEncode for obj.
    throw Descriptors.cannotEncode(obj);
  }
}
