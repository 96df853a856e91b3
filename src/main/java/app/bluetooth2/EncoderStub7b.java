/*
 * Encoder that passes DEFAULT-mode tag annotations 1 and 2 to Descriptors.copyProperties when the
 * class loads; encode always throws and writes nothing.
 */
package app.bluetooth2;

import encoding.Encoder;
import support.MapBuilder;

public final class EncoderStub7b implements Encoder {
  public static final EncoderStub7b INSTANCE = new EncoderStub7b();

  static {
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT)));
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(2, AnnotationMode.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    // obj2 is ignored.
    throw Descriptors.cannotEncode(obj);
  }
}
