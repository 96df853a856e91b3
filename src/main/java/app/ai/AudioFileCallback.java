/*
 * Callbacks for choosing, uploading and transcribing an audio file, reporting selection, errors,
 * upload, progress and cancellation.
 */
package app.ai;

import android.net.Uri;

public interface AudioFileCallback {
    void onFileSelected(Uri uri, String path);

    void onError(String message, String errorCode);

    void onUploaded(RecognitionListener onUploaded);

    void onProgress(RaasrDataListener rtasrDataListener);

    void onCancel();
}
