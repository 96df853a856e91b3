package updatelistener;

import java.util.List;

import files.BinFile;

/** Progress of an UpdateChecker scan for firmware files. */
public interface UpdateCheckListener {
    void onDismiss();

    void onStart();

    void onStatus(String status);

    void onFilesLoaded(List<BinFile> files);
}
