/*
 * Downloads one image URL on a background thread into the app's external Pictures folder. Then, on
 * the main thread, it copies the file to the gallery if the download succeeded and reports to the
 * WebActivity behind callback. doInBackground hands a DownloadResult to onPostExecute.
 */
package app.log;

import app.bridge3.ActionDispatcher;

import android.os.AsyncTask;
import android.os.Environment;

import com.selviro.ai.ui.WebActivity;

import app.bluetooth2.Strings;

import app.util.GalleryUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ImageDownloadTask extends AsyncTask<Void, Void, DownloadResult> {
    public final WebActivity activity;

    /**
     * One static client is shared by all tasks, so they reuse its connection pool and threads.
     */
    public static final OkHttpClient httpClient = new OkHttpClient();
    public final String url;

    public final ActionDispatcher callback;

    public ImageDownloadTask(WebActivity activity, String url, ActionDispatcher callback) {
        this.activity = activity;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final DownloadResult doInBackground(Void... voids) {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        Response response = null;
        File savedFile = null;
        boolean failed = false;

        try {
            Request request = new Request.Builder().url(url).build();
            response = httpClient.newCall(request).execute();

            // A non-2xx status becomes an IOException, so it takes the same logging and failure
            // path as a network error.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }

            inputStream = response.body().byteStream();
            File directory = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // Naming by current millis, as image_<millis>.jpg, keeps successive downloads from
            // overwriting each other unless two start in the same millisecond.
            savedFile = new File(directory, "image_" + System.currentTimeMillis() + ".jpg");

            outputStream = new FileOutputStream(savedFile);
            // Copies in 4 KB chunks until read() returns -1 at end of stream.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                ((FileOutputStream) outputStream).write(buffer, 0, len);
            }
        } catch (IOException e) {
            Logger2.error("DownloadImage", "Error: " + e.getMessage());
            failed = true;
        } finally {
            // All three are closed whether or not the copy failed; a close error is only logged
            // and does not change the result.
            try {
                if (outputStream != null) {
                    ((FileOutputStream) outputStream).close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (response != null) {
                    response.close();
                }
            } catch (IOException e) {
                Strings.logError(e, new StringBuilder("Error closing streams"), "DownloadImage");
            }
        }


        // Success needs both no IOException and a 2xx response; savedFile is returned either way,
        // so on failure it may be null or hold partial data.
        boolean isSuccess = !failed && response != null && response.isSuccessful();

        return new DownloadResult(isSuccess, savedFile);
    }

    @Override
    public final void onPostExecute(DownloadResult result) {
        boolean b = result.success;
        File file = result.file;

        // The existence check keeps a failed or absent file out of the gallery step.
        if (b && file != null && file.exists()) {

            GalleryUtils.saveImageToGallery(activity, file);
        }

        // The callback's target is cast to WebActivity, so it must hold one; the flag and file are
        // passed on even when the download failed.
        if (callback != null) {
            ((WebActivity) callback.target).onDownloadFinished(b, file);
        }
    }
}
