package firmwaremodel;

/** A step of a firmware download: type 1 carries progress (0 to 1), type 2 the saved file path. */
public class DownloadEvent {
    public int type;
    public float progress;
    public String path;

    public DownloadEvent(int type, float progress, String path) {
        this.type = type;
        this.progress = progress;
        this.path = path;
    }
}
