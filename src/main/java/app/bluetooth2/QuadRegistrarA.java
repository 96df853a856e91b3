/*
 * Singleton Encoder whose encode always throws what Descriptors.notEncodable builds for obj. Class
 * loading describes tags 1 through 4.
 */
package app.bluetooth2;

import encoding.Encoder;
import maps.MapBuilder;

public final class QuadRegistrarA implements Encoder {

    public static final QuadRegistrarA INSTANCE = new QuadRegistrarA();

    static {
        // Runs once at class initialisation, after INSTANCE is assigned, with one describe call
        // per tag in ascending order.
        Descriptors.describe(MapBuilder.mapOf(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT)));
        Descriptors.describe(MapBuilder.mapOf(Tag.class, new TagAnnotation(2, AnnotationMode.DEFAULT)));
        Descriptors.describe(MapBuilder.mapOf(Tag.class, new TagAnnotation(3, AnnotationMode.DEFAULT)));
        Descriptors.describe(MapBuilder.mapOf(Tag.class, new TagAnnotation(4, AnnotationMode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw Descriptors.notEncodable(obj);
    }
}
