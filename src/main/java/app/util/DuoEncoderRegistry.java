/*
 * Holds a singleton Encoder whose static initializer registers Payload properties bound to indices
 * 1 and 2 in the default scope.
 */
package app.util;

public final class DuoEncoderRegistry implements encoding.Encoder {
  public static final DuoEncoderRegistry INSTANCE;

  static {
    DuoEncoderRegistry instance = new DuoEncoderRegistry();
    INSTANCE = instance;
    CodecScope scope = CodecScope.DEFAULT;
    app.bluetooth2.Strings.describeField(app.bluetooth2.Strings.propertyOf(Payload.class, new CodecBinding(1, scope)));
    app.bluetooth2.Strings.describeField(app.bluetooth2.Strings.propertyOf(Payload.class, new CodecBinding(2, scope)));
  }

  @Override
  public final void encode(Object value, Object context) {
    // unsupportedValue builds the exception that is thrown here, so encode never returns normally.
    throw app.bluetooth2.Strings.unsupportedValue(value);
  }
}
