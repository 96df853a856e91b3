/*
 * Appends text lines to a named .txt file in an OTA folder on external storage, creating the
 * folder and file when they are missing. Each call also echoes the text to logcat. Once a file
 * reaches 80,000,000 bytes it is deleted and that call's line is dropped, so the next call starts
 * an empty file. I/O errors are printed, not rethrown.
 */
package app.ota;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public abstract class OtaFileLog {
    public static final String USB_OTA_NAME;
    /** The directory writeToFile writes to. */
    public static final String logPath;

    static {
        // writeToFile builds the same path on its own instead of reading this field.
        logPath = Objects.toString(Environment.getExternalStorageDirectory()) + "/Android/data/com.example.control/files/OTA/";
        USB_OTA_NAME = "usb_ota";
    }

    public static void writeToFile(String name, String log) {
        Log.i("TAG", "writeToFile: ------" + log);
        // Create directory
        String rootDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        String dirName = rootDirectory + "Android/data/com.example.control/files/OTA/";
        File dir = new File(dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Create filename
        String fileName = dirName + name + ".txt";
        File file = new File(fileName);

        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            long fileSize = file.length();
            if (fileSize >= 80_000_000L) {
                file.delete();
                return;
            }

            // Write log
            FileOutputStream outputStream = new FileOutputStream(file, true);
            // The newline keeps one entry per line across appends.
            log = log + "\n";
            // getBytes uses the platform default charset.
            outputStream.write(log.getBytes());
            outputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
