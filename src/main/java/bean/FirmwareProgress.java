package bean;

/**
 * One step of a firmware download: type 1 carries the fraction done (0 to 1), type 2 the path of
 * the downloaded file.
 */
public final class FirmwareProgress {
    public static final int TYPE_PROGRESS = 1;
    public static final int TYPE_FILE = 2;
    public final int type;
    public float progress;
    public String path;

    public FirmwareProgress(int type, float progress, String path) {
        this.type = type;
        this.progress = progress;
        this.path = path;
    }
}
