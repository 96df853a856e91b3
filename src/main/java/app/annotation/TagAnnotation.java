package app.annotation;

/** A tagged request whose options carry the key a secret is made from; check() refuses one without a key. */
public final class TagAnnotation {
    public static final class Options {
        public final String key;

        public Options(String key) {
            this.key = key;
        }
    }

    public final Options options;

    public TagAnnotation(Options options) {
        this.options = options;
    }

    public void check() {
        if (options == null || options.key == null || options.key.isEmpty()) {
            throw new IllegalStateException("key missing");
        }
    }
}
