/*
 * Copies an image file into the device's shared pictures collection. It first inserts a MediaStore
 * row with the file's name and a JPEG MIME type and streams the bytes into the returned URI. If
 * the insert returns no URI, it writes a timestamped copy straight into the public Pictures
 * directory instead. Copy failures are logged, not thrown, and before Android Q a media scanner
 * broadcast follows.
 */
package app.util;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.selviro.ai.ui.base.BaseActivity;

import app.bluetooth2.Strings;

import app.log.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class GalleryUtils {
    public static void saveImageToGallery(BaseActivity activity, File imageFile) {
        final String fromWhere = "DownloadAndAddToGallery";

        // Prepare image metadata
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        // The relative path column only exists from Android Q on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q on, the entry is placed under Pictures/<package name>, so this app's images
            // share one folder.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + activity.getPackageName());
        }

        // Insert image
        Uri mediaUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (mediaUri != null) {
            try (OutputStream out = activity.getContentResolver().openOutputStream(mediaUri)) {
                // openOutputStream may return null; then nothing is copied and no error is logged.
                if (out != null) {
                    try (FileInputStream in = new FileInputStream(imageFile)) {
                        byte[] buffer = new byte[4096];
                        int read;
                        // Copies in 4096-byte chunks; read returns -1 at end of file, and only the
                        // bytes actually read are written.
                        while ((read = in.read(buffer)) != -1){
                            out.write(buffer, 0, read);
                        }
                    }
                }
            }
            catch (IOException e) {
                Strings.logError(e, new StringBuilder("Error copying file to MediaStore"), fromWhere);
            }
        }
        else {
            Logger2.warn(fromWhere, "Failed to get content resolver URI");
            // Fallback to old method
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The name uses the current time in milliseconds rather than the source file name, so
            // saves in different milliseconds get distinct names.
            File destFile = new File(pictures.toString(), "image_" + System.currentTimeMillis() + ".jpg"); // fallback only

            try (FileOutputStream out = new FileOutputStream(destFile); FileInputStream in = new FileInputStream(imageFile)) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1){
                    out.write(buffer, 0, read);
                }
            }
            catch (IOException e) {
                Strings.logError(e, new StringBuilder("Error copying file to MediaStore"), fromWhere);
            }
        }

        // Notify media scanner (for older devices)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The intent carries the URI from the MediaStore insert, which is null when the
            // fallback branch ran.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaUri);
            activity.sendBroadcast(scanIntent);
        }
    }

}
