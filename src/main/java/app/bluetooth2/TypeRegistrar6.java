/*
 * Encoder singleton whose class initializer registers Tag entries 1 and 2 with Strings; encode
 * always throws.
 */
package app.bluetooth2;

public final class TypeRegistrar6 implements encoding.Encoder {

    static {
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(2, AnnotationMode.DEFAULT)));
    }

    public static final TypeRegistrar6 INSTANCE = new TypeRegistrar6();

    @Override
    public final void encode(Object obj, Object obj2) {
        // Throws what Strings.createException builds from obj; obj2 is not read.
        throw Strings.createException(obj);
    }
}
