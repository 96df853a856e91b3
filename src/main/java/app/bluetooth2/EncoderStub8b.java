/*
 * Encoder that passes a single tag annotation, tag 1, to Descriptors.copyProperties at class load;
 * every encode call throws instead of writing.
 */
package app.bluetooth2;

import encoding.Encoder;
import support.MapBuilder;

public final class EncoderStub8b implements Encoder {
  public static final EncoderStub8b INSTANCE = new EncoderStub8b();

  static {
    Descriptors.copyProperties(MapBuilder.of(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    throw Descriptors.cannotEncode(obj);
  }
}
