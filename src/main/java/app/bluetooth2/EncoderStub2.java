/*
 * Encoder that never encodes: class initialization builds tag annotations 1 to 4 and passes each
 * to Descriptors.copyProperties, keeping no result.
 */
package app.bluetooth2;

import encoding.Encoder;
import support.MapBuilder;

public final class EncoderStub2 implements Encoder {
  public static final EncoderStub2 INSTANCE = new EncoderStub2();

  static {
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT)));
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(2, AnnotationMode.DEFAULT)));
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(3, AnnotationMode.DEFAULT)));
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(4, AnnotationMode.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    // Every call throws the exception that Descriptors.cannotEncode builds for obj, and nothing is
    // written.
    throw Descriptors.cannotEncode(obj);
  }
}
