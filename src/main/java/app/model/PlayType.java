package app.model;

/**
 * The AI module's shared constants and the few process-wide modes they go with: server and
 * licence types, audio routes and play types, and the folders recordings are kept in.
 */
public final class PlayType {
    private PlayType() {
    }

    // Server types (0 = automatic). China takes Speex audio, Singapore plain PCM.
    public static final int CHINA = 1, SINGAPORE = 2, EUROPE = 3;
    public static final int domesticServer = CHINA, overseasServer = SINGAPORE, globalServer = EUROPE;
    public static final int SPEEX = CHINA, SPEEX_ENCODING = CHINA, PCM = SINGAPORE;
    public static final int EU_REGION = EUROPE, PLAY_EU = EUROPE;

    // Licence types: 0 domestic only, 1 overseas only, 2 full (may choose the server).
    public static final int overseasLicense = 1, fullLicense = 2, LICENSE_TYPE_ACTIVE = fullLicense;

    // Play types stored per feature: the first of each pair is the default.
    public static final int DEFAULT = 0, BLUETOOTH = 0;
    public static final int TEXT = 0, VOICE = 1;
    public static final int TYPE_AUTO = 0, TYPE_MANUAL = 1;
    public static final int DEFAULT_TYPE = 0, ALTERNATE_TYPE = 1;
    public static final int MODE_SPEAKER = 1;

    public static final String DEFAULT_NAME = "AI";
    public static final String tag = "PlayType";
    /** Appended to every voice-call question: answer within 100 words, in the question's language. */
    public static final String prompt = "\u4ee5\u4e0b\u662f\u56de\u7b54\u7684\u8981\u6c42\u548c\u989d\u5916\u4fe1\u606f:1.100\u5b57\u4ee5\u5185;2.\u56de\u7b54\u6587\u5b57\u8981\u7528\u63d0\u95ee\u6587\u5b57\u7684\u8bed\u8a00;";

    // Folders under the app's files directory.
    public static final String separator = "/";
    public static final String subDir = "/upload/";
    public static final String recordDir = "/record/";
    public static final String dir = "/record/";

    /** 0 opens the record-card home (AIHomeRecordCardActivity), anything else AIHomeActivity. */
    public static int homeMode = 1;
    /** 0 while recordings are read out (TTS mode). */
    public static int mode;
    /** 0 shows the two-way call translation icon. */
    public static int type;
}
