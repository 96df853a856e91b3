/*
 * Writes a ModelInfo into an EncoderContext as three fields tagged 1, 2 and 3, using descriptors
 * built once when the class loads.
 */
package app.bluetooth2;

import encoding.Encoder;
import encoding.EncoderContext;
import encoding.FieldDescriptor;
import maps.MapBuilder;
import java.io.IOException;

public final class ModelInfoEncoder implements Encoder {
  public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();

  public static final FieldDescriptor MODEL_TYPE_DESCRIPTOR =
    new FieldDescriptor("modelType", Descriptors.toProperties(
        MapBuilder.of(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT))));
  public static final FieldDescriptor IS_SUCCESSFUL_DESCRIPTOR =
    new FieldDescriptor("isSuccessful", Descriptors.toProperties(
        MapBuilder.of(Tag.class, new TagAnnotation(2, AnnotationMode.DEFAULT))));
  public static final FieldDescriptor MODEL_NAME =
    new FieldDescriptor("modelName", Descriptors.toProperties(
        MapBuilder.of(Tag.class, new TagAnnotation(3, AnnotationMode.DEFAULT))));

  @Override
  public final void encode(Object obj, Object obj2) throws IOException {
    // The casts are unchecked: a value that is not a ModelInfo, or a target that is not an
    // EncoderContext, throws ClassCastException.
    ModelInfo modelInfo = (ModelInfo) obj;
    EncoderContext encoderContext = (EncoderContext) obj2;
    // Fields are added in tag order, starting with the model type.
    encoderContext.add(MODEL_TYPE_DESCRIPTOR, modelInfo.modelType);
    encoderContext.add(IS_SUCCESSFUL_DESCRIPTOR, modelInfo.isSuccessful);
    // modelName is always added with a null value, and no field of ModelInfo is read for it.
    encoderContext.add(MODEL_NAME, null);
  }
}
