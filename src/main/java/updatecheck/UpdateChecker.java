/*
 * Lists a directory's entries on a new thread and reports them to the listener on the main thread.
 * onStart runs at once on the caller's thread. After the scan, one posted block calls onStatus
 * with the scanned path, then onFilesLoaded with the sorted entries, then onDismiss, always in
 * that order.
 */
package updatecheck;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import files.BinFile;
import updatelistener.UpdateCheckListener;

/**
 * Lists the firmware images (.bin) and folders of a directory on a background thread. With no
 * directory given it scans the app's external files directory.
 */
public class UpdateChecker {
    public final UpdateCheckListener listener;
    /**
     * Bound to the main looper, so listener callbacks after the scan can touch views.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdateChecker(UpdateCheckListener listener) {
        this.listener = listener;
    }

    public void check(Context context, String dir, boolean includeFolders) {
        listener.onStart();
        // getExternalFilesDir can return null; a null root gives an empty list and an empty status
        // string.
        File root = dir != null ? new File(dir) : context.getExternalFilesDir(null);
        new Thread(() -> {
            List<BinFile> found = new ArrayList<>();
            File[] list = root != null ? root.listFiles() : null;
            if (list != null) {
                for (File f : list) {
                    // The .bin test ignores case, so FW.BIN passes. A folder named x.bin passes
                    // even when includeFolders is false.
                    if ((f.isDirectory() && includeFolders) || f.getName().toLowerCase().endsWith(".bin")) {
                        found.add(new BinFile(f));
                    }
                }
            }
            // Sorting ignores case, so b.bin comes before C.bin.
            Collections.sort(found, (a, b) -> a.name.compareToIgnoreCase(b.name));
            mainHandler.post(() -> {
                listener.onStatus(root != null ? root.getAbsolutePath() : "");
                listener.onFilesLoaded(found);
                listener.onDismiss();
            });
        }).start();
    }
}
