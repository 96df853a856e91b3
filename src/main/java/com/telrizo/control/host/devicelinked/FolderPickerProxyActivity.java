/*
 * Runs as a short-lived screen that launches the system tree picker and lists the files of the
 * folder the user chooses. On a pick it keeps access to the folder and rebuilds the shared
 * FolderPickerState.pickedFiles list from a scan of it. It then tells MethodChannelUtils and sends
 * the file paths to the waiting FolderPickerState.pendingResult. Every path out of the activity,
 * whether launch failure, cancel, empty URI or success, goes through dispatchResult, so a waiting
 * caller always gets one reply. The activity then finishes.
 */
package com.telrizo.control.host.devicelinked;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;

import java.util.ArrayList;
import java.util.List;

import dev.flutter.packages.file_selector_android.f_2;

import androidx.documentfile.provider.DocumentFile;

import app.log.Logger2;

import com.telrizo.controlmoduel.userPeqShare.Utils.MethodChannelUtils;

import qa.FolderPickerState;
import qa.PickedFile;

/**
 * Opens the system folder picker and hands the files of the picked folder to the pending result.
 */
public class FolderPickerProxyActivity extends Activity {

    private static final String TAG = "FolderPickerProxy";
    /**
     * Request code matched in onActivityResult to recognise the picker's answer.
     */
    private static final int REQUEST_OPEN_DOCUMENT_TREE = 9001;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug(TAG, "onCreate → launching ACTION_OPEN_DOCUMENT_TREE");

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        try {
            startActivityForResult(intent, REQUEST_OPEN_DOCUMENT_TREE);
        } catch (Exception e) {
            Logger2.error(TAG, "Failed to launch folder picker: " + e.getMessage(), e);
            // If the picker cannot be launched, no result will ever come back, so the caller is
            // answered with null here and the activity closes.
            dispatchResult(null);
            finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.debug(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);

        if (requestCode == REQUEST_OPEN_DOCUMENT_TREE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri treeUri = data.getData();
                if (treeUri != null) {
                    ArrayList pickedFiles = FolderPickerState.pickedFiles;
                    // Emptied before the scan so entries from an earlier pick are not reported
                    // with this one.
                    pickedFiles.clear();

                    try {
                        // A persistable grant keeps read and write access to the folder after this
                        // activity and process end; if it is refused, the scan still goes ahead
                        // with the temporary grant.
                        getContentResolver().takePersistableUriPermission(treeUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } catch (SecurityException e) {
                        Logger2.warn("FolderCacheCoordinator",
                                "takePersistableUriPermission failed: " + e.getMessage());
                    }

                    // The tree's own document id is the default; when the URI also names a
                    // document, that document's id is used instead, so the scan starts at that
                    // document.
                    String documentId = DocumentsContract.getTreeDocumentId(treeUri);
                    if (DocumentsContract.isDocumentUri(this, treeUri)) {
                        documentId = DocumentsContract.getDocumentId(treeUri);
                    }
                    Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId);
                    DocumentFile folderScanTask = DocumentFile.fromTreeUri(this, documentUri);
                    String displayName = folderScanTask.getName();
                    if (displayName == null) displayName = "";
                    // Paths are prefixed with the folder's name and a slash, for example "Music/"
                    // for a folder named Music; an unnamed folder gives just "/".
                    FolderPickerState.scanFolder(folderScanTask, displayName + "/");
                    // the files copyToCache reads, and the answer to a pickFolder on sc_device_linked_channel
                    MethodChannelUtils.onFolderPicked(this, treeUri);

                    // Collects only the path of each scanned entry; this list is what the caller
                    // receives.
                    List<String> paths = new ArrayList<>();
                    for (Object pickedFile : pickedFiles) {
                        paths.add(((PickedFile) pickedFile).path);
                    }
                    Logger2.debug("FolderCacheCoordinator", "picked folder, files count = " + paths.size());
                    dispatchResult(paths);
                } else {
                    Logger2.warn(TAG, "treeUri is null, treating as cancelled");
                    dispatchResult(null);
                }
            } else {
                dispatchResult(null);
            }
        }
        // Runs for any request code, so the activity closes after any result.
        finish();
    }

    /** Hands the result to the waiting caller, if there is one, and clears it. */
    private void dispatchResult(List<String> paths) {
        // A null list means cancel or failure; MethodChannelUtils is told about it as well as the
        // pending caller.
        if (paths == null) MethodChannelUtils.onPickCancelled();
        f_2 pr = FolderPickerState.pendingResult;
        if (pr != null) {
            ArrayList r = pr.b;
            // The paths, or null, are put at the front of the list before it is sent.
            r.add(0, paths);
            pr.c.reply(r);
            // Cleared so a second dispatch cannot reply to the same caller again.
            FolderPickerState.pendingResult = null;
        }
    }
}
