package handlers;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.telrizo.controlmoduel.model.btr11.ui.Btr11Activity;

/** Kind 11: the firmware file picked for the BTR11 becomes the upload source. */
public final class ActivityResultHandler implements ActivityResultCallback<Uri> {
    public final int kind;
    public final Btr11Activity activity;

    public ActivityResultHandler(int kind, Btr11Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Uri uri) {
        if (uri == null) return;
        activity.localFileUri = uri;
        activity.useLocalUri = false;
        activity.binding.tvNewVersion.setText(uri.getLastPathSegment());
    }
}
