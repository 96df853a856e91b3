/*
 * Handles the reply to a chat-completions summary request for a conversation view model. A network
 * failure, an HTTP error, a null body, no choices or a null message each post
 * SummaryTaskState.FAILED to the translation state and show a failure dialog with a fixed message.
 * Non-blank content sets the translating flag, is posted as the translation, saved as the record's
 * label, followed by SUCCESS, a waiting toast and the start of summary polling. Blank content
 * posts nothing and leaves the state as it was.
 */
package app.viewmodel;

import com.selviro.ai.R;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;
import com.selviro.ai.ui.CardSummaryHelperOne;

import app.bluetooth2.Strings;
import app.log.Logger2;
import app.log.ToastUtils;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.util.TextUtils2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class SummaryGptCallback implements Callback {

    /**
     * The screen helper, whose activity shows result dialogs and toasts and holds the view model
     * that polls.
     */
    public final CardSummaryHelperOne      ui;
    public final ConvTransViewModel viewModel;

    public SummaryGptCallback(ConvTransViewModel viewModel, CardSummaryHelperOne ui) {
        this.viewModel = viewModel;
        this.ui = ui;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // The throwable is logged along with the message before the state is set.
        Strings.logError("textSummaryGpt onFailure ", "CardRecordSummaryViewModel", t);
        SummaryTaskState value1 = SummaryTaskState.FAILED;
        viewModel.getTranslationState().postValue(value1);
        String msg = "textSummaryGpt onFailure";
        ui.activity.showResultDialog(msg, false);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        boolean res = response.isSuccessful();

        // A non-2xx HTTP status stops here before the body is read.
        if (!res) {
            Logger2.e("CardRecordSummaryViewModel", "response failed");
            SummaryTaskState value1 = SummaryTaskState.FAILED;
            viewModel.getTranslationState().postValue(value1);
            String msg = "response failed";
            ui.activity.showResultDialog(msg, false);
            return;
        }

        ChatGptCompletionsResponse commonResponse = (ChatGptCompletionsResponse) response.body();
        Logger2.i("CardRecordSummaryViewModel", "chatCompletions " + commonResponse);
        if (commonResponse == null) {
            Logger2.e("CardRecordSummaryViewModel", "chatCompletions response error");
            SummaryTaskState value1 = SummaryTaskState.FAILED;
            viewModel.getTranslationState().postValue(value1);
            String msg = "chatCompletions response error";
            ui.activity.showResultDialog(msg, false);
            return;
        }

        // Only the first choice is used; any further choices are ignored.
        List<ChatGptCompletionsResponse.Choices> choices = commonResponse.getChoices();
        if (choices == null || choices.isEmpty()) {
            Logger2.e("CardRecordSummaryViewModel", "chatCompletions choices error");
            SummaryTaskState value = SummaryTaskState.FAILED;
            viewModel.getTranslationState().postValue(value);
            String msg = "chatCompletions choices error";
            ui.activity.showResultDialog(msg, false);

            return;
        }

        ChatGptCompletionsResponse.Choices choices0 = choices.get(0);
        ChatGptMessages messages = choices0.getMessage();
        if (messages == null) {
            Logger2.e("CardRecordSummaryViewModel", "chatCompletions messages error");
            SummaryTaskState value = SummaryTaskState.FAILED;
            viewModel.getTranslationState().postValue(value);
            String msg = "chatCompletions messages error";
            ui.activity.showResultDialog(msg, false);
            return;
        }

        String content = messages.getContent();
        Logger2.i("CardRecordSummaryViewModel", "content " + content);
        // Blank content takes no branch, so neither SUCCESS nor FAILED is posted.
        if (!TextUtils2.isBlank(content)) {
            viewModel.translating = true;
            viewModel.getTranslation().postValue(content);
            ExecutorService executor = FeatureRepository.executor;
            // The label is saved with a direct call on the current thread, keyed by the view
            // model's recordId.
            DatabaseHolder.instance.saveLabel(viewModel.recordId, content);
            SummaryTaskState value = SummaryTaskState.SUCCESS;
            viewModel.getTranslationState().postValue(value);

            ToastUtils.showToast(ui.activity, ui.activity.getString(R.string.ysai_task_wait_tip));
            // Summary polling is started through the activity's view model before cancelPolling is
            // called on the constructor's viewModel; keep this order when changing either call.
            ui.activity.viewModel.startSummaryPolling();
            viewModel.cancelPolling();
        }
    }

}
