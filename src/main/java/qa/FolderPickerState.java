package qa;

import androidx.documentfile.provider.DocumentFile;

import dev.flutter.packages.file_selector_android.f_2;

import java.util.ArrayList;

/**
 * What the folder picker shares between the host call that opens it and FolderPickerProxyActivity:
 * the one waiting result, and the files of the last picked folder.
 */
public final class FolderPickerState {
    public static f_2 pendingResult;
    public static final ArrayList<PickedFile> pickedFiles = new ArrayList<>();

    private FolderPickerState() {
    }

    /** Adds every file below folder to pickedFiles, each path starting with prefix ("Music/a.flac"). */
    public static void scanFolder(DocumentFile folder, String prefix) {
        for (DocumentFile child : folder.listFiles()) {
            String name = child.getName() == null ? "" : child.getName();
            if (child.isDirectory()) {
                scanFolder(child, prefix + name + "/");
            } else {
                pickedFiles.add(new PickedFile(prefix + name, child.getUri()));
            }
        }
    }
}
