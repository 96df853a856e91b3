/*
 * Singleton Encoder that rejects every value by throwing Descriptors.notEncodable(obj). Loading
 * the class describes tags 1 and 2.
 */
package app.bluetooth2;

import encoding.Encoder;
import maps.MapBuilder;

public final class PairRegistrarA implements Encoder {

    public static final PairRegistrarA INSTANCE = new PairRegistrarA();

    static {
        // Runs once at class initialisation, after INSTANCE has been assigned.
        Descriptors.describe(MapBuilder.mapOf(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT)));
        Descriptors.describe(MapBuilder.mapOf(Tag.class, new TagAnnotation(2, AnnotationMode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw Descriptors.notEncodable(obj);
    }
}
