/*
 * Holds a singleton Encoder whose static initializer registers six Payload properties, bound to
 * indices 1 through 6, through Strings.describeField.
 */
package app.util;

public final class SextetEncoderRegistry implements encoding.Encoder {
  public static final SextetEncoderRegistry INSTANCE;

  static {
    SextetEncoderRegistry instance = new SextetEncoderRegistry();
    INSTANCE = instance;
    // All six bindings share the default scope.
    CodecScope scope = CodecScope.DEFAULT;
    app.bluetooth2.Strings.describeField(app.bluetooth2.Strings.propertyOf(Payload.class, new CodecBinding(1, scope)));
    app.bluetooth2.Strings.describeField(app.bluetooth2.Strings.propertyOf(Payload.class, new CodecBinding(2, scope)));
    app.bluetooth2.Strings.describeField(app.bluetooth2.Strings.propertyOf(Payload.class, new CodecBinding(3, scope)));
    app.bluetooth2.Strings.describeField(app.bluetooth2.Strings.propertyOf(Payload.class, new CodecBinding(4, scope)));
    app.bluetooth2.Strings.describeField(app.bluetooth2.Strings.propertyOf(Payload.class, new CodecBinding(5, scope)));
    app.bluetooth2.Strings.describeField(app.bluetooth2.Strings.propertyOf(Payload.class, new CodecBinding(6, scope)));
  }

  @Override
  public final void encode(Object value, Object context) {
    // unsupportedValue builds the exception that is thrown here, so encode fails for every value
    // it is given.
    throw app.bluetooth2.Strings.unsupportedValue(value);
  }
}
