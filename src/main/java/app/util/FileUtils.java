package app.util;

import java.io.File;

/** File helpers of the AI screens. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes the file (or empty folder) at the path; true when it is gone afterwards. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return true;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
