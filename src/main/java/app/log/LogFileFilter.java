package app.log;

import java.io.File;
import java.io.FileFilter;

/** Accepts the log files Logger2 writes into its directory (log_yyyy-MM-dd.txt). */
public final class LogFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.isFile() && file.getName().startsWith("log_") && file.getName().endsWith(".txt");
    }
}
