/*
 * Encoder singleton whose class initializer registers six Tag entries with Strings, and whose
 * encode never returns normally.
 */
package app.bluetooth2;

public final class TypeRegistrar6b implements encoding.Encoder {

    static {
        // Each line pairs Tag.class with one TagAnnotation through MapBuilder.put. The numbers run
        // from 1 to 6, and every entry uses DEFAULT mode.
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(2, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(3, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(4, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(5, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(6, AnnotationMode.DEFAULT)));
    }

    public static final TypeRegistrar6b INSTANCE = new TypeRegistrar6b();

    @Override
    public final void encode(Object obj, Object obj2) {
        // Throws the exception that Strings.createException builds from obj; obj2 is not read.
        throw Strings.createException(obj);
    }
}
