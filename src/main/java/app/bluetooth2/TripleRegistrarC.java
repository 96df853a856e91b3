package app.bluetooth2;

import encoding.Encoder;
import maps.MapBuilder;

public final class TripleRegistrarC implements Encoder {

    public static final TripleRegistrarC INSTANCE = new TripleRegistrarC();

    static {
        // Runs once at class load, after INSTANCE is created, and describes tags 1 to 3 in order.
        Descriptors.describe(MapBuilder.mapOf(Tag.class, new TagAnnotation(1, AnnotationMode.DEFAULT)));
        Descriptors.describe(MapBuilder.mapOf(Tag.class, new TagAnnotation(2, AnnotationMode.DEFAULT)));
        Descriptors.describe(MapBuilder.mapOf(Tag.class, new TagAnnotation(3, AnnotationMode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Every call throws.
        throw Descriptors.notEncodable(obj);
    }
}
