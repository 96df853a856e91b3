// Stand-in for media3's SimpleDecoder (androidx.media3, not on Maven Central): its decode thread
// calls decode() until it returns false.
package decoder;

public abstract class SimpleDecoder {
    /** Decodes one queued input; false once the decoder is released. */
    public abstract boolean decode() throws InterruptedException;
}
