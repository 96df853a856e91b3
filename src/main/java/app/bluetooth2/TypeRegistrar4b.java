/*
 * Encoder singleton whose class initializer registers Tag entries numbered 1 to 4 in DEFAULT mode
 * with Strings, and whose encode always throws.
 */
package app.bluetooth2;

public final class TypeRegistrar4b implements encoding.Encoder {

    static {
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(2, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(3, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(4, AnnotationMode.DEFAULT)));
    }

    public static final TypeRegistrar4b INSTANCE = new TypeRegistrar4b();

    @Override
    public final void encode(Object obj, Object obj2) {
        // Throws the exception that Strings.createException builds from obj; obj2 is not read.
        throw Strings.createException(obj);
    }
}
