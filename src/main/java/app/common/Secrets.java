package app.common;

/** A secret named by its key, paired with the cipher factory that protects it. */
public final class Secrets {
    public final String key;
    public final Object cipherFactory;

    private Secrets(String key, Object cipherFactory) {
        this.key = key;
        this.cipherFactory = cipherFactory;
    }

    public static Secrets create(String key, Object cipherFactory) {
        return new Secrets(key, cipherFactory);
    }
}
