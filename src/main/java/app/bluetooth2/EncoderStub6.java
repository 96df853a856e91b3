/*
 * Encoder that cannot encode: its static block hands tag annotations 1, 2 and 3 to
 * Descriptors.copyProperties, and encode always throws.
 */
package app.bluetooth2;

import encoding.Encoder;
import support.MapBuilder;

public final class EncoderStub6 implements Encoder {
  public static final EncoderStub6 INSTANCE = new EncoderStub6();

  static {
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT)));
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(2, AnnotationMode.DEFAULT)));
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(3, AnnotationMode.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    // The thrown exception is the one Descriptors.cannotEncode builds for obj.
    throw Descriptors.cannotEncode(obj);
  }
}
