/*
 * Encodes an ApiInfo by writing its api field into an EncoderContext under one descriptor, named
 * api and tagged 1.
 */
package app.bluetooth2;

import encoding.Encoder;
import encoding.EncoderContext;
import encoding.FieldDescriptor;
import maps.MapBuilder;
import java.io.IOException;

public final class ApiInfoEncoder implements Encoder {
  public static final ApiInfoEncoder INSTANCE = new ApiInfoEncoder();

  static {
    API_DESCRIPTOR =
      new FieldDescriptor("api", Descriptors.toProperties(
        MapBuilder.of(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT))));
  }

  public static final FieldDescriptor API_DESCRIPTOR;

  /**
   * The casts are unchecked, so a value that is not an ApiInfo, or a target that is not an
   * EncoderContext, throws ClassCastException.
   */
  @Override
  public final void encode(Object obj, Object obj2) throws IOException {
    ApiInfo apiInfo = (ApiInfo) obj;
    ((EncoderContext) obj2).add(API_DESCRIPTOR, apiInfo.api);
  }
}
