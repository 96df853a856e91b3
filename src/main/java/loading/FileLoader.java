package loading;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads an update file into memory. data stays null when the file cannot be read.
 */
public final class FileLoader {
    public final int kind;
    public Object data;

    public FileLoader(int kind) {
        this.kind = kind;
    }

    public void load(String path) {
        try {
            data = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            data = null;
        }
    }
}
