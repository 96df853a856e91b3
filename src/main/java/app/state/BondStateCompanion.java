package app.state;

/**
 * A TTS request waiting in TtsManager.pendingTasks: what to say, in which language, at what speed.
 */
public final class BondStateCompanion {
    public final String tag;
    public final String text;
    public final String language;
    public final int speed;

    public BondStateCompanion(String tag, String text, String language, int speed) {
        this.tag = tag;
        this.text = text;
        this.language = language;
        this.speed = speed;
    }
}
