/*
 * Encoder singleton whose class initializer registers one Tag entry, numbered 1, with Strings;
 * encode always throws.
 */
package app.bluetooth2;

public final class TypeRegistrar7 implements encoding.Encoder {

    static {
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT)));
    }

    public static final TypeRegistrar7 INSTANCE = new TypeRegistrar7();

    @Override
    public final void encode(Object obj, Object obj2) {
        // Throws what Strings.createException builds from obj.
        throw Strings.createException(obj);
    }
}
