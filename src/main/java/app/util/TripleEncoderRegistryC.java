package app.util;

/**
 * Holds a singleton Encoder whose static initializer registers three Payload properties, bound to
 * indices 1 to 3 in the default scope.
 */
public final class TripleEncoderRegistryC implements encoding.Encoder {
  public static final TripleEncoderRegistryC INSTANCE;

  static {
    TripleEncoderRegistryC instance = new TripleEncoderRegistryC();
    INSTANCE = instance;
    CodecScope scope = CodecScope.DEFAULT;
    app.bluetooth2.Strings.describeField(app.bluetooth2.Strings.propertyOf(Payload.class, new CodecBinding(1, scope)));
    app.bluetooth2.Strings.describeField(app.bluetooth2.Strings.propertyOf(Payload.class, new CodecBinding(2, scope)));
    app.bluetooth2.Strings.describeField(app.bluetooth2.Strings.propertyOf(Payload.class, new CodecBinding(3, scope)));
  }

  @Override
  public final void encode(Object value, Object context) {
    // unsupportedValue builds the exception that is thrown here, so encode fails for every value
    // it is given.
    throw app.bluetooth2.Strings.unsupportedValue(value);
  }
}
