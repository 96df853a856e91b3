/*
 * Handles the answer to a chat-completion request for a ConvTransViewModel's record. A successful
 * HTTP answer is unwrapped step by step: body, first choice, then its message. A missing level, a
 * non-2xx response or a transport failure sets the summary state to FAILED and opens a result
 * dialog naming the failed step. Non-blank content is posted as the summary text, written as the
 * record's label and marked SUCCESS. Then a wait tip is shown, the loading dialog closes and
 * polling is cancelled.
 */
package app.viewmodel;

import com.selviro.ai.R;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;
import com.selviro.ai.ui.CardSummaryHelperTwo;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import app.log.Logger2;
import app.log.ToastUtils;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.util.TextUtils2;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class MindMapSummaryCallback implements Callback {

    public final CardSummaryHelperTwo view;
    public final ConvTransViewModel viewModel;

    public MindMapSummaryCallback(ConvTransViewModel viewModel, CardSummaryHelperTwo view) {
        this.viewModel = viewModel;
        this.view = view;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Retrofit's isSuccessful is true only for HTTP status 200 to 299; any other code goes to
        // the else branch.
        if (response.isSuccessful()) {
            ChatGptCompletionsResponse data = (ChatGptCompletionsResponse) response.body();
            String TAG = "CardRecordSummaryViewModel";
            Logger2.info(TAG, "mindMapSummaryGpt " + data);
            if (data == null) {
                Logger2.error(TAG, "mindMapSummaryGpt response error");
                viewModel.getSummaryState().postValue(SummaryTaskState.FAILED);
                view.activity.showResultDialog("mindMapSummaryGpt response error", false);
                return;
            }
            List<ChatGptCompletionsResponse.Choices> choices = data.getChoices();
            if (choices == null || choices.isEmpty()) {
                Logger2.error(TAG, "mindMapSummaryGpt choices error");
                viewModel.getSummaryState().postValue(SummaryTaskState.FAILED);
                view.activity.showResultDialog("mindMapSummaryGpt choices error", false);
                return;
            }
            // Only the first choice is read; any further choices are ignored.
            ChatGptMessages messages = choices.get(0).getMessage();
            if (messages == null) {
                Logger2.error(TAG, "mindMapSummaryGpt messages error");
                viewModel.getSummaryState().postValue(SummaryTaskState.FAILED);
                view.activity.showResultDialog("mindMapSummaryGpt messages error", false);
                return;
            }

            String content = messages.getContent();
            Logger2.info(TAG, "content " + content);
            // Blank content changes nothing: no state is posted and the loading dialog stays open.
            if (!TextUtils2.isBlank(content)) {
                viewModel.summarizing = true;
                viewModel.getSummaryText().postValue(content);
                ExecutorService executor = FeatureRepository.executor;
                DatabaseHolder.repository.updateLabel(viewModel.recordId, content);
                viewModel.getSummaryState().postValue(SummaryTaskState.SUCCESS);
                ToastUtils.showToast(view.activity, view.activity.getString(R.string.ysai_task_wait_tip));
                view.activity.loadingDialog.dismissSafely();
                // Polling is cancelled only after the text, the label and the SUCCESS state are in
                // place.
                viewModel.cancelPolling();
            }
        } else {
            Logger2.error("CardRecordSummaryViewModel", "response failed");
            viewModel.getSummaryState().postValue(SummaryTaskState.FAILED);
            view.activity.showResultDialog("response failed", false);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        String TAG = "CardRecordSummaryViewModel";
        // A transport error gets the same FAILED state and dialog as a bad response; the throwable
        // itself only goes to the log.
        Logger2.logFailure("mindMapSummaryGpt onFailure ", TAG, t);
        viewModel.getSummaryState().postValue(SummaryTaskState.FAILED);
        view.activity.showResultDialog("mindMapSummaryGpt onFailure", false);
    }

}
