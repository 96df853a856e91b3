/*
 * Handles a chat-completion answer for a TaskPollViewModel's summary. It unwraps the body, the
 * first choice and its message. A missing level, a non-2xx status or a transport failure sets the
 * summary status to FAILED and opens an error dialog naming the step. Non-blank content marks the
 * summary ready, posts it, and saves it to the record through a ResultSetter. It then sets
 * SUCCESS, shows a wait tip, closes the loading dialog and cancels the summary poll.
 */
package app.viewmodel;

import com.selviro.ai.R;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;
import com.selviro.ai.ui.CallTransSummaryHolder;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import app.log.Logger2;
import app.log.ToastUtils;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.state.ResultSetter;
import app.util.TextUtils2;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class TextSummaryCallback implements Callback {

    public final TaskPollViewModel viewModel;
    public final CallTransSummaryHolder view;

    public TextSummaryCallback(TaskPollViewModel viewModel, CallTransSummaryHolder view) {
        this.viewModel = viewModel;
        this.view = view;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Retrofit's isSuccessful is true only for HTTP status 200 to 299.
        if (response.isSuccessful()) {
            ChatGptCompletionsResponse data = (ChatGptCompletionsResponse) response.body();
            String TAG = "CallTransSummaryViewModel";
            Logger2.info(TAG, "chatCompletions " + data);
            if (data == null) {
                Logger2.error(TAG, "chatCompletions response error");
                viewModel.getSummaryStatus().postValue(ChatTaskState.FAILED);
                view.activity.showErrorDialog("chatCompletions response error");
                return;
            }
            List<ChatGptCompletionsResponse.Choices> choices = data.getChoices();
            if (choices == null || choices.isEmpty()) {
                Logger2.error(TAG, "chatCompletions choices error");
                viewModel.getSummaryStatus().postValue(ChatTaskState.FAILED);
                view.activity.showErrorDialog("chatCompletions choices error");
                return;
            }
            // Only the first choice is used.
            ChatGptMessages messages = choices.get(0).getMessage();
            if (messages == null) {
                Logger2.error(TAG, "chatCompletions messages error");
                viewModel.getSummaryStatus().postValue(ChatTaskState.FAILED);
                view.activity.showErrorDialog("chatCompletions messages error");
                return;
            }

            String content = messages.getContent();
            Logger2.info(TAG, "content " + content);
            // Blank content sets no status and leaves the loading dialog open.
            if (!TextUtils2.isBlank(content)) {
                viewModel.summaryReady = true;
                // As in ChatSummaryResultHandler, summaryText is created here if no earlier load
                // has created it.
                if (viewModel.summaryText == null) viewModel.summaryText = new androidx.lifecycle.MutableLiveData();
                viewModel.summaryText.postValue(content);
                ExecutorService executor = FeatureRepository.executor;
                FeatureRepository repository = DatabaseHolder.repository;
                // The content reaches the database through updateRecord on the record id, with a
                // ResultSetter that holds the content.
                repository.updateRecord(viewModel.recordId, new ResultSetter(repository, content, 3));
                viewModel.getSummaryStatus().postValue(ChatTaskState.SUCCESS);
                ToastUtils.showToast(view.activity, view.activity.getString(R.string.ysai_task_wait_tip));
                view.activity.loadingDialog1.dismissSafely();
                // The summary poll is cancelled only after the text is posted and saved and the
                // status is SUCCESS.
                viewModel.cancelSummaryPoll();
            }
        } else {
            Logger2.error("CallTransSummaryViewModel", "response failed");
            viewModel.getSummaryStatus().postValue(ChatTaskState.FAILED);
            view.activity.showErrorDialog("response failed");
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        String TAG = "CallTransSummaryViewModel";
        // A transport error goes through the same FAILED status and dialog path as a bad response;
        // the throwable only goes to the log.
        Logger2.logFailure("textSummaryGpt onFailure ", TAG, t);
        viewModel.getSummaryStatus().postValue(ChatTaskState.FAILED);
        view.activity.showErrorDialog("textSummaryGpt onFailure");
    }

}
