package qa;

import android.net.Uri;

/** One file found in a picked folder: its path below the folder's parent, and its document URI. */
public final class PickedFile {
    public final String path;
    public final Uri uri;

    public PickedFile(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }
}
