package app.callback;

/**
 * A callback object that carries its owner (target); kind tells which owner it is for
 * (2: a VideoDecoderPlugin, as a decoder session's event sink).
 */
public class IndexedCallback {
    public final int kind;
    public final Object target;

    public IndexedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
