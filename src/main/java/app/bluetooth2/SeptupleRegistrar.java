/*
 * Singleton Encoder whose encode always throws what Descriptors.notEncodable returns. Loading the
 * class describes tags 1 through 7, each with AnnotationMode.DEFAULT.
 */
package app.bluetooth2;

import encoding.Encoder;
import maps.MapBuilder;

public final class SeptupleRegistrar implements Encoder {

    public static final SeptupleRegistrar INSTANCE = new SeptupleRegistrar();

    static {
        // Runs once at class initialisation, after INSTANCE is assigned, making one describe call
        // per tag from 1 to 7.
        Descriptors.describe(MapBuilder.mapOf(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT)));
        Descriptors.describe(MapBuilder.mapOf(Tag.class, new TagAnnotation(2, AnnotationMode.DEFAULT)));
        Descriptors.describe(MapBuilder.mapOf(Tag.class, new TagAnnotation(3, AnnotationMode.DEFAULT)));
        Descriptors.describe(MapBuilder.mapOf(Tag.class, new TagAnnotation(4, AnnotationMode.DEFAULT)));
        Descriptors.describe(MapBuilder.mapOf(Tag.class, new TagAnnotation(5, AnnotationMode.DEFAULT)));
        Descriptors.describe(MapBuilder.mapOf(Tag.class, new TagAnnotation(6, AnnotationMode.DEFAULT)));
        Descriptors.describe(MapBuilder.mapOf(Tag.class, new TagAnnotation(7, AnnotationMode.DEFAULT)));
    }

    /**
     * obj2 is ignored, so the thrown exception depends only on obj.
     */
    @Override
    public final void encode(Object obj, Object obj2) {
        throw Descriptors.notEncodable(obj);
    }
}
