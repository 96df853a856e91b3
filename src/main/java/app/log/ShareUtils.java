/*
 * Share plumbing. shareFileInBackground queues a ShareTask on one worker thread, which later posts
 * back to mainHandler. startShareIntent turns a file into a content URI and opens a chooser.
 * copyFile makes the cache copy used for /data/ paths.
 */
package app.log;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.selviro.ai.provider.AiFileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ShareUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs queued shares one at a time, in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void shareFileInBackground(String path, PlayerCallback callback, Context context,
                                             String mymeType, String title) {

        ShareTask task = new ShareTask(path, callback, context, mymeType, title);
        executor.execute(task);
    }

    public static void startShareIntent(Context context, String mimeType, File file, String title) {
        int providerToken = AiFileProvider.VERSION;
        // The authority is the package name plus ".ai.fileprovider" and must match a FileProvider
        // declared for the app, or getUriForFile throws IllegalArgumentException; the file must
        // also lie under a path that provider exposes.
        Uri uri = FileProvider.getUriForFile(context,
                context.getPackageName() + ".ai.fileprovider",
                file);

        Logger2.info("ShareUtils", "share file uri: " + file.getAbsolutePath());

        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, uri);
        // The URI goes both in EXTRA_STREAM and in ClipData, and the read-grant flag is also added
        // to the chooser, so the receiving app is allowed to read it.
        intent.setClipData(ClipData.newRawUri("File Path", uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooser = Intent.createChooser(intent, title)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Starting an activity from a non-Activity context, such as an application or service
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(chooser);
    }

    public static void copyFile(File src, File dst) throws IOException {
        // Both streams close even if a read or write throws, and the exception still reaches the
        // caller; an existing dst is overwritten.
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }
}
