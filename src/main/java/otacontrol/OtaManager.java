/*
 * Reads the chosen firmware and passes its stream and byte length to the OTA task, which reports
 * back through an UploadCallback; cancel stops that task. A content Uri is used unless useLocalUri
 * is set, and otherwise filePath is opened.
 */
package otacontrol;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import com.telrizo.controlmoduel.model.btr11.ui.Btr11Activity;

import otatask.OtaTask;
import uploadlistener.UploadCallback;

/**
 * Holds the chosen firmware (a content Uri or a file path) and hands it to the OTA task.
 */
public class OtaManager {
    public OtaTask task;
    public Uri fileUri;
    public String filePath;
    public boolean useLocalUri;

    public void start(UploadCallback callback) {
        try {
            InputStream in;
            int length;
            if (fileUri != null && !useLocalUri) {
                InputStream src = Btr11Activity.instance.getContentResolver().openInputStream(fileUri);
                // The content stream is copied whole into memory so that its size gives the length
                // before the task starts.
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try {
                    byte[] b = new byte[8192];
                    for (int n; (n = src.read(b)) != -1; ) buf.write(b, 0, n);
                } finally {
                    src.close();
                }
                in = new ByteArrayInputStream(buf.toByteArray());
                length = buf.size();
            } else {
                File f = new File(filePath);
                in = new FileInputStream(f);
                length = (int) f.length();
            }
            task.start(in, length, callback);
        } catch (Exception e) {
            // Any exception while opening, reading or starting ends as a failed upload on
            // callback, if one was given.
            if (callback != null) callback.onUploadFinished(false);
        }
    }

    public void cancel() {
        if (task != null) task.cancel();
    }
}
