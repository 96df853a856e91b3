/*
 * Encoder singleton whose class initializer registers fourteen Tag entries with Strings, numbered
 * 1 to 14 in DEFAULT mode. Its encode method never returns normally.
 */
package app.bluetooth2;

public final class TypeRegistrar4 implements encoding.Encoder {

    static {
        // Each line hands Strings.register the result of MapBuilder.put, which pairs Tag.class
        // with one TagAnnotation. The numbers run from 1 to 14 with no gaps.
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(2, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(3, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(4, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(5, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(6, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(7, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(8, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(9, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(10, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(11, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(12, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(13, AnnotationMode.DEFAULT)));
        Strings.register(mapping.MapBuilder.put(Tag.class, new TagAnnotation(14, AnnotationMode.DEFAULT)));
    }

    /**
     * Static initializers run in textual order, so all fourteen registrations finish before
     * INSTANCE is created, on first use of the class.
     */
    public static final TypeRegistrar4 INSTANCE = new TypeRegistrar4();

    @Override
    public final void encode(Object obj, Object obj2) {
        // Always throws what Strings.createException builds from obj; obj2 is not read.
        throw Strings.createException(obj);
    }
}
