package d2;

/**
 * The answer to one command from the player: a reply code, a text body and raw bytes.
 */
public class ReplyData {
    public final int code;
    public final String body;
    public final byte[] data;

    public ReplyData(int code, String body, byte[] data) {
        this.code = code;
        this.body = body;
        this.data = data;
    }
}
