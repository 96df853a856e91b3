/*
 * Runs the two stages of a file share, using fields whose meaning depends on mode. A mode-0 task
 * runs on ShareUtils.executor: it checks the path, copies files under /data/ into external cache,
 * then posts a mode-1 task to the main handler. That task opens the chooser and reports through
 * callback.
 */
package app.log;

import android.content.Context;

import app.camera2.ActionRunnable;

import java.io.File;
import java.io.IOException;

/**
 * Mode 0 prepares the file on a worker thread, mode 1 starts the share intent.
 */
public final class ShareTask implements Runnable {
    public final int mode;
    public final Context context;
    /**
     * Holds the File in mode 1 and the title String in mode 0; the next two fields swap roles the
     * same way, so the constructor used decides how run() reads them.
     */
    public final Object fileOrTitle;
    public final String pathOrMimeType;
    public final String mimeTypeOrTitle;
    public final PlayerCallback callback;


    public ShareTask(Context context, File file, String mimeType, String title, PlayerCallback callback) {
        mode = 1;
        this.context = context;
        fileOrTitle = file;
        pathOrMimeType = mimeType;
        mimeTypeOrTitle = title;
        this.callback = callback;
    }

    public ShareTask(String path, PlayerCallback callback, Context context, String mimeType, String title) {
        mode = 0;
        pathOrMimeType = path;
        this.callback = callback;
        this.context = context;
        mimeTypeOrTitle = mimeType;
        fileOrTitle = title;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                String filePath = pathOrMimeType;
                PlayerCallback playerCallback = callback;
                String mimeType = mimeTypeOrTitle;
                // The cast holds only for the mode-0 constructor, which stores the title here.
                String title = (String) fileOrTitle;
                try {
                    File originalFile = new File(filePath);
                    if (!originalFile.exists()) {
                        // The error is posted to the main thread as an ActionRunnable with code 26
                        // rather than called from this worker thread.
                        ShareUtils.mainHandler.post(new ActionRunnable(
                                playerCallback, 26, "文件不存在"));
                        return;
                    }
                    // The pattern replaces : \ / * ? | < > with _, so "a:b?.png" becomes
                    // "a_b_.png"; the result only names the copy.
                    String safeFileName = originalFile.getName().replaceAll("[:\\\\/*?|<>]", "_");
                    File fileToShare = originalFile;
                    // Files under /data/ are copied into share_temp in external cache before
                    // sharing; other paths are shared in place.
                    if (filePath.startsWith("/data/")) {
                        File cacheDir = new File(context.getExternalCacheDir(), "share_temp");
                        if (!cacheDir.exists()) cacheDir.mkdirs();
                        fileToShare = new File(cacheDir, safeFileName);
                        ShareUtils.copyFile(originalFile, fileToShare);
                    }
                    Logger2.info("ShareUtils", "share file path: " + fileToShare.getAbsolutePath());
                    // Posting a new mode-1 task moves the intent launch and its callbacks onto the
                    // main thread.
                    ShareUtils.mainHandler.post(new ShareTask(context, fileToShare, mimeType, title, playerCallback));
                } catch (IOException e) {
                    ShareUtils.mainHandler.post(new ActionRunnable(
                            playerCallback, 26, "文件处理失败: " + e.getMessage()));
                }
                return;
            }
            default: {
                Context context = this.context;
                File file = (File) this.fileOrTitle;
                String mimeType = this.pathOrMimeType;
                String title = this.mimeTypeOrTitle;
                PlayerCallback callback = this.callback;
                try {
                    ShareUtils.startShareIntent(context, mimeType, file, title);
                    // onSuccess fires as soon as the chooser is started, not after the user picks
                    // a target; any exception from the launch goes to onError instead.
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onError("启动分享失败: " + e.getMessage());
                }
            }
        }
    }
}
