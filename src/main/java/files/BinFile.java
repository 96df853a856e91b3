package files;

import java.io.File;

/** One entry of the firmware chooser: a .bin file or a folder that may hold one. */
public class BinFile {
    public final String name;
    public final String path;
    public final boolean isDirectory;

    public BinFile(File file) {
        name = file.getName();
        path = file.getAbsolutePath();
        isDirectory = file.isDirectory();
    }
}
