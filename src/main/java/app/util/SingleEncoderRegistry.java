/*
 * Holds a singleton Encoder that registers one Payload property at index 1 in the default scope.
 */
package app.util;

public final class SingleEncoderRegistry implements encoding.Encoder {
  public static final SingleEncoderRegistry INSTANCE;

  static {
    SingleEncoderRegistry instance = new SingleEncoderRegistry();
    INSTANCE = instance;
    app.bluetooth2.Strings.describeField(app.bluetooth2.Strings.propertyOf(Payload.class, new CodecBinding(1, CodecScope.DEFAULT)));
  }

  @Override
  public final void encode(Object value, Object context) {
    // The exception from unsupportedValue is thrown, so encode never returns.
    throw app.bluetooth2.Strings.unsupportedValue(value);
  }
}
