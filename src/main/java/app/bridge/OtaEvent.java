package app.bridge;

/** OTA event identified by a numeric code. */
public final class OtaEvent {

    /**
     * Shared instances; events are told apart by their code.
     */
    public static final OtaEvent START = new OtaEvent(2000);
    public static final OtaEvent PROGRESS = new OtaEvent(2001);
    public static final OtaEvent TIMEOUT = new OtaEvent(2002);
    public static final OtaEvent FINISHED = new OtaEvent(3000);

    /** Event code. */
    public final int code;

    public byte flag;

    public OtaEvent(int code) {
        this.code = code;
    }
}
