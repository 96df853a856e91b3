/*
 * Builds a multipart feedback post from the FeedbackActivity's fields and sends it asynchronously
 * with OkHttp, then reports the outcome on the UI thread. Only kind 24 acts, and a blank problem
 * stops with a toast before any request is made. OkHttp calls back on its own threads, so each
 * callback goes through runOnUiThread before it touches the dialog or the form.
 */
package click;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ui.FeedbackActivity;

import java.io.File;
import java.io.IOException;

import hd.ApkPaths;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Buttons of the small screens, by kind: 24 sends the feedback form (problem, device, contact
 * and up to three pictures) to the app's server (ApkPaths.server, a setting) and shows the
 * progress dialog: 0 while sending, then 100 (sent, form cleared) or -1 (failed).
 */
public final class ButtonClickAction implements View.OnClickListener {
    private final int kind;
    private final FeedbackActivity activity;

    public ButtonClickAction(int kind, FeedbackActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (kind != 24) {
            return;
        }
        // Trimmed, so a problem made only of spaces counts as empty.
        String problem = activity.problemInput.getText().toString().trim();
        if (problem.isEmpty()) {
            Toast.makeText(activity, R.string.home_feedback_problem, Toast.LENGTH_SHORT).show();
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("problem", problem)
                .addFormDataPart("device", activity.deviceNames[activity.selectedDevice])
                .addFormDataPart("contact", activity.contactInput.getText().toString().trim());
        for (String path : new String[]{activity.picturePath1, activity.picturePath2, activity.picturePath3}) {
            // An empty path marks an unused picture slot, and each path must be non-null since
            // isEmpty is called on it. Every picture goes under the same part name images and is
            // labelled image/jpeg whatever its real type.
            if (!path.isEmpty()) {
                File file = new File(path);
                body.addFormDataPart("images", file.getName(), RequestBody.create(file, MediaType.parse("image/jpeg")));
            }
        }
        // Shown before enqueue, so the 0 state is up before any callback can replace it.
        FeedbackActivity.showPostProgress(activity, 0);
        // A new client is made for each click; enqueue is asynchronous, so onClick returns at
        // once.
        new OkHttpClient().newCall(new Request.Builder().url(ApkPaths.server + "/app/feedback").post(body.build()).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        activity.runOnUiThread(() -> FeedbackActivity.showPostProgress(activity, -1));
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        // Only the status is read, so the response is closed right away; any
                        // status outside 200 to 299 is shown as -1, the same as a network failure.
                        boolean sent = response.isSuccessful();
                        response.close();
                        activity.runOnUiThread(() -> {
                            FeedbackActivity.showPostProgress(activity, sent ? 100 : -1);
                            // The form is cleared only after a success, so a failed send keeps
                            // what was typed.
                            if (sent) {
                                activity.resetForm();
                            }
                        });
                    }
                });
    }
}
