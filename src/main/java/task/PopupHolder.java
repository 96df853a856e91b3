package task;

import com.selviro.ai.ui.FeedbackActivity;
import com.selviro.ai.ui.ResultCallback;

/**
 * Holds a feedback's text and contact while its logs are uploaded (kind 4); when the upload ends
 * the feedback is submitted with the upload's Boolean result.
 */
public final class PopupHolder implements ResultCallback {
    public final FeedbackActivity activity;
    public final String content;
    public final String contact;
    public final int kind;

    public PopupHolder(FeedbackActivity activity, String content, String contact, int kind) {
        this.activity = activity;
        this.content = content;
        this.contact = contact;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object result) {
        activity.submitFeedback(content, contact, (Boolean) result);
    }
}
