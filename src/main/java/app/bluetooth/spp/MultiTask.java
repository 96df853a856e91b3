package app.bluetooth.spp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.util.Log;
import android.widget.Toast;

import app.bluetooth2.Strings;

import app.dispatch3.StateHolder;

import app.util.FileUtils;
import app.util.ListenerEvent;
import app.util.ToastUtils;

import app.future.BaseFuture;
import app.future.ChainedFuture;
import app.future.Futures;

import callbacks.MainThreadResult;

import completion.ResultCompleter;

import concurrent.ObservableFuture;

import executors.ExecutorDispatcher;
import executors.TaskDispatcher;

import filepicker.FilePickResultHandler;
import filepicker.PickedFile;

import maps.MapBuilder;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import recreate.LifecycleCheckCallback;
import recreate.RecreateHelper;

import tasks.FolderScanTask;

import toasts.ToastHelper;

import ui.BackgroundTask;

/**
 * One Runnable for several unrelated jobs. kind picks the branch and fixes what first and second
 * must hold. Any kind outside 0 to 9 delivers second as a success result.
 */
public final class MultiTask implements Runnable{
    public final Object first;
    public final int kind;

    public final Object second;

    public MultiTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The arguments land in swapped fields: the first argument goes to second, and the second
     * argument goes to first.
     */
    public MultiTask(Object first, Object second, int kind, boolean logCatException) {
        this.kind = kind;
        this.first = second;
        this.second = first;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ListenerEvent event = (ListenerEvent) this.second;
                // The list is copied first, so listeners added or removed during delivery do not
                // disturb the loop. Null holders are skipped.
                ArrayList<StateHolder> holders = new ArrayList<>(((FolderScanTask) this.first).listeners);
                int size = holders.size();
                for (int i2 = 0; i2 < size; i2++) {
                    StateHolder holder = holders.get(i2);
                    if (holder != null) {
                        event.deliver(holder);
                    }
                }
                return;
            case 1:
                try {
                    BaseFuture future = (ChainedFuture) this.first;
                    // Blocks until the input future completes, ignoring interrupts. Cancellation
                    // cancels this future without interrupting it. A failure passes on its cause
                    // rather than the ExecutionException. The input reference is cleared on every
                    // path.
                    Object value = Futures.getUninterruptibly((ObservableFuture) this.second);
                    ResultCompleter completer = future.completer;
                    if (completer != null) {
                        completer.set(value);
                    }
                } catch (CancellationException e) {
                    ((ChainedFuture) this.first).cancel(false);
                } catch (ExecutionException e) {
                    BaseFuture future = (ChainedFuture) this.first;
                    Throwable cause = e.getCause();
                    ResultCompleter completer = future.completer;
                    if (completer != null) {
                        completer.setException(cause);
                    }
                } finally {
                    ((ChainedFuture) this.first).inputFuture = null;
                }
                return;
            case 2:
                BackgroundTask task = (BackgroundTask) this.first;
                // onDone runs after onSuccess. If onSuccess throws, onDone is skipped.
                task.onSuccess(this.second);
                task.onDone();
                return;
            case 3:
                BackgroundTask failedTask = (BackgroundTask) this.first;
                // The failure is logged and then onDone runs. This path never calls onSuccess.
                Log.e("ThreadUtils", "onFail: ", (Throwable) this.second);
                failedTask.onDone();
                return;
            case 4:
                ToastHelper.getInstance();
                Context applicationContext = ((Context) this.second).getApplicationContext();
                String str = (String) this.first;
                // Duration 0 is Toast.LENGTH_SHORT. lastMessage records the text shown.
                Toast.makeText(applicationContext, str, 0).show();
                ToastUtils.lastMessage = str;
                return;
            case 5:
                TaskDispatcher dispatcher = (TaskDispatcher) this.first;
                dispatcher.execute((ExecutorDispatcher) this.second);
                return;
            case 6:
                ((LifecycleCheckCallback) this.second).target = this.first;
                return;
            case 7:
                ((Application) this.second).unregisterActivityLifecycleCallbacks((LifecycleCheckCallback) this.first);
                return;
            case 8:
                Object activity = this.first;
                Object obj = this.second;
                boolean shouldNotExecute = false;
                try {
                    // Uses the three-argument performStop when one was found, otherwise the
                    // two-argument one.
                    if (RecreateHelper.performStop3Method != null) {
                        RecreateHelper.performStop3Method.invoke(obj, activity, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        RecreateHelper.performStop2Method.invoke(obj, activity, Boolean.FALSE);
                    }
                } catch (RuntimeException e2) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses and other messages are dropped silently, and any other
                    // Throwable is logged and dropped.
                    if (e2.getClass() == RuntimeException.class && (e2.getMessage() != null && e2.getMessage().startsWith("Unable to stop"))) {
                        shouldNotExecute = true;
                    }
                    if (shouldNotExecute) {
                        throw e2;
                    }
                } catch (Throwable e3) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e3);
                }
                return;
            case 9:
                // Turns a picker result Intent into a success or an error on delegate. Sources are
                // tried in order: clip data for several files, then a single data URI, then the
                // "selectedItems" extra.
                FilePickResultHandler delegate = (FilePickResultHandler) this.first;
                Context context = delegate.context;

                Intent intent = (Intent) this.second;
                if (intent != null) {
                    ArrayList<PickedFile> arrayList = new ArrayList<PickedFile>();
                    if (intent.getClipData() != null) {
                        int count = intent.getClipData().getItemCount();
                        for (int i = 0; i < count; i++) {
                            Uri fileUri = intent.getClipData().getItemAt(i).getUri();
                            if (Objects.equals(delegate.type, "image/*") && delegate.allowCompression && delegate.compressionQuality > 0) {
                                fileUri = FileUtils.compressImage(fileUri, delegate.compressionQuality, context.getApplicationContext());
                            }
                            // Files that cannot be converted are skipped. Success is reported even
                            // if none remain.
                            PickedFile file = FileUtils.toPickedFile(context, fileUri, delegate.withData);
                            if (file != null) {
                                arrayList.add(file);
                                Log.d("FilePickerDelegate", "[MultiFilePick] File #" + i + " - URI: " + fileUri.getPath());
                            }
                        }
                        delegate.finishWithSuccess(arrayList);
                    } else if (intent.getData() != null) {
                        Uri fileUri = intent.getData();
                        if (Objects.equals(delegate.type, "image/*") && delegate.allowCompression && delegate.compressionQuality > 0) {
                            fileUri = FileUtils.compressImage(fileUri, delegate.compressionQuality, context.getApplicationContext());
                        }
                        // "dir" resolves the picked tree to a filesystem path. type must be
                        // non-null here.
                        if (delegate.type.equals("dir")) {
                            int apiVersion = Build.VERSION.SDK_INT;
                            Uri docUri = DocumentsContract.buildDocumentUriUsingTree(fileUri, DocumentsContract.getTreeDocumentId(fileUri));
                            Log.d("FilePickerDelegate", "[SingleFilePick] File URI:" + docUri.toString());
                            String dirPath = null;
                            // Below API 30, the downloads provider uses its own id scheme, which
                            // the else branch handles.
                            if (apiVersion >= 30 || !"com.android.providers.downloads.documents".equals(docUri.getAuthority())) {
                                String id = DocumentsContract.getTreeDocumentId(docUri);
                                // A tree id such as "primary:Music" splits into the volume type
                                // "primary" and the relative path "Music".
                                String[] split = id.split(":");
                                String type = null;
                                if (split.length > 0) {
                                    type = split[0];
                                }
                                String volume = null;
                                // Storage volumes are read through reflection. Any failure leaves
                                // volume null, and the path falls back to File.separator.
                                try {
                                    StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                                    Class<?> volumeClass = Class.forName("android.os.storage.StorageVolume");
                                    Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
                                    Method mMethodGetUuid = volumeClass.getMethod("getUuid");
                                    Method mMethodIsPrimary = volumeClass.getMethod("isPrimary");
                                    Object result = getVolumeList.invoke(mStorageManager);
                                    if (result != null) {
                                        int length = Array.getLength(result);
                                        for (int i = 0; i < length; i++) {
                                            Object storageVolume = Array.get(result, i);
                                            String uuid = (String) mMethodGetUuid.invoke(storageVolume);
                                            // Takes the first volume that matches either the
                                            // "primary" type or a UUID equal to type.
                                            if ((Boolean) mMethodIsPrimary.invoke(storageVolume) != null && "primary".equals(type)) {
                                                volume = FileUtils.getVolumePath(volumeClass, storageVolume);
                                                break;
                                            } else if (uuid != null && uuid.equals(type)) {
                                                volume = FileUtils.getVolumePath(volumeClass, storageVolume);
                                                break;
                                            }
                                        }
                                    }
                                } catch (Exception e4) {
                                    volume = null;
                                }

                                if (volume == null) {
                                    dirPath = File.separator;
                                } else {
                                    dirPath = volume;
                                    if (dirPath.endsWith(File.separator)) {
                                        dirPath = MapBuilder.trimEnd(1, 0, dirPath);
                                    }
                                    String[] filePathAndDirectory = DocumentsContract.getTreeDocumentId(docUri).split(":");
                                    String relativePath = null;
                                    if (filePathAndDirectory.length >= 2) {
                                        relativePath = filePathAndDirectory[1];
                                    }
                                    if (relativePath == null) {
                                        relativePath = File.separator;
                                    }
                                    if (relativePath.endsWith(File.separator)) {
                                        relativePath = MapBuilder.trimEnd(1, 0, relativePath);
                                    }
                                    if (relativePath.length() > 0) {
                                        if (relativePath.startsWith(File.separator)) {
                                            dirPath = Strings.concat(dirPath, relativePath);
                                        } else {
                                            dirPath = Strings.join(dirPath, File.separator, relativePath);
                                        }
                                    }
                                }
                            } else {
                                String documentPath = DocumentsContract.getDocumentId(docUri);
                                String pathPrefix = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                                // "downloads" maps to the public Downloads directory. "msf:" and
                                // "msd:" ids map to that directory plus the document's file name.
                                // "raw:" ids map to the second colon-separated field. Any other id
                                // leaves dirPath null and ends in "unknown_path".
                                if (documentPath.equals("downloads")) {
                                    dirPath = pathPrefix;
                                } else if (documentPath.matches("^ms[df]\\:.*")) {
                                    dirPath = Strings.join(pathPrefix, "/", FileUtils.getFileName(context, docUri));
                                } else if (documentPath.startsWith("raw:")) {
                                    dirPath = documentPath.split(":")[1];
                                }
                            }
                            if (dirPath != null) {
                                delegate.finishWithSuccess(dirPath);
                            } else {
                                delegate.finishWithError("unknown_path", "Failed to retrieve directory path.");
                            }
                        } else {
                            PickedFile file = FileUtils.toPickedFile(context, fileUri, delegate.withData);
                            if (file != null) {
                                arrayList.add(file);
                            }
                            // A single file that cannot be converted ends in an "unknown_path"
                            // error rather than an empty success.
                            if (!arrayList.isEmpty()) {
                                Log.d("FilePickerDelegate", "File path:" + arrayList.toString());
                                delegate.finishWithSuccess(arrayList);
                            } else {
                                delegate.finishWithError("unknown_path", "Failed to retrieve path.");
                            }
                        }
                    } else if (intent.getExtras() != null) {
                        Bundle bundle = intent.getExtras();
                        if (bundle.keySet().contains("selectedItems")) {
                            ArrayList<? extends Parcelable> selectedItems;
                            // API 33 and above read the list through a separate path.
                            if (Build.VERSION.SDK_INT >= 33) {
                                selectedItems = io.flutter.embedding.engine.renderer.d_2.k(bundle);
                            } else {
                                selectedItems = bundle.getParcelableArrayList("selectedItems");
                            }
                            if (selectedItems != null) {
                                int i = 0;
                                for (Parcelable path : selectedItems) {
                                    // Entries that are not a Uri are ignored, but i still counts
                                    // them, so the logged numbers match positions in the bundle.
                                    if (path instanceof Uri) {
                                        Uri fileUri = (Uri) path;
                                        PickedFile file = FileUtils.toPickedFile(context, fileUri, delegate.withData);
                                        if (file != null) {
                                            arrayList.add(file);
                                            Log.d("FilePickerDelegate", "[MultiFilePick] File #" + i + " - URI: " + fileUri.getPath());
                                        }
                                    }
                                    i++;
                                }
                            }
                            // Success is reported even when the list is empty.
                            delegate.finishWithSuccess(arrayList);
                        } else {
                            delegate.finishWithError("unknown_path", "Failed to retrieve path from bundle.");
                        }
                    } else {
                        // An intent with no clip data, data or extras ends in "unknown_activity",
                        // the same as a null intent.
                        delegate.finishWithError("unknown_activity", "Unknown activity error, please fill an issue.");
                    }
                } else {
                    delegate.finishWithError("unknown_activity", "Unknown activity error, please fill an issue.");
                }
                return;

            default:
                ((MainThreadResult) this.first).result.success(this.second);
        }
    }
}
