package peqchannel;

import android.net.Uri;

/** A file of the picked folder: its display name, document uri and path below the folder. */
public class PickedFile {
    public final String name;
    public final Uri uri;
    public final String relativePath;

    public PickedFile(String name, Uri uri, String relativePath) {
        this.name = name;
        this.uri = uri;
        this.relativePath = relativePath;
    }
}
