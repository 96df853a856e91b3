package util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves a picture sent to the image chat as a JPEG under the app's files ("image_chat/<key>.jpg"). */
public final class ImageSaver {
    private ImageSaver() {
    }

    /** Gives the saved file's path. */
    public static String save(String key, Bitmap bitmap, Context context) throws IOException {
        File dir = new File(context.getFilesDir(), "image_chat");
        dir.mkdirs();
        File file = new File(dir, key + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
