/*
 * Handles the reply to a chat-completions request that produces mind-map text. A network failure,
 * an HTTP error, a null body, no choices or a null message each post FAILED to the view model's
 * mind-map status and show an error dialog with a fixed text. Non-blank content is marked ready,
 * posted to the mind-map data, written to the record through updateRecord with a ResultSetter,
 * followed by SUCCESS and a waiting toast. Blank content posts nothing and leaves the status
 * unchanged.
 */
package app.viewmodel;

import com.selviro.ai.R;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;
import com.selviro.ai.ui.CallTransSummaryHolder;

import app.bluetooth2.Strings;
import app.log.Logger2;
import app.log.ToastUtils;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.state.ResultSetter;
import app.util.TextUtils2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * @Description: ChatGPT 思维导图回调
 */
public final class MindMapGptCallback implements Callback {

    /**
     * The screen holder, whose activity shows dialogs and toasts.
     */
    public final CallTransSummaryHolder    ui;
    public final TaskPollViewModel viewModel;

    public MindMapGptCallback(TaskPollViewModel viewModel, CallTransSummaryHolder ui) {
        this.viewModel = viewModel;
        this.ui = ui;
    }

    /**
     * Transport-level failure: the error is logged with its throwable before the status is set.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        Strings.logError("mindMapSummaryGpt onFailure ", "CallTransSummaryViewModel", t);
        viewModel.getMindMapStatus().postValue(ChatTaskState.FAILED);
        String msg = "mindMapSummaryGpt onFailure";
        ui.activity.showErrorDialog(msg);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        boolean res = response.isSuccessful();

        // A non-2xx HTTP status stops here before the body is read.
        if (!res) {
            Logger2.e("CallTransSummaryViewModel", "response failed");
            viewModel.getMindMapStatus().postValue(ChatTaskState.FAILED);
            String msg = "response failed";
            ui.activity.showErrorDialog(msg);
            return;
        }

        ChatGptCompletionsResponse commonResponse = (ChatGptCompletionsResponse) response.body();
        Logger2.i("CallTransSummaryViewModel", "mindMapSummaryGpt " + commonResponse);
        if (commonResponse == null) {
            Logger2.e("CallTransSummaryViewModel", "mindMapSummaryGpt response error");
            viewModel.getMindMapStatus().postValue(ChatTaskState.FAILED);
            String msg = "mindMapSummaryGpt response error";
            ui.activity.showErrorDialog(msg);
            return;
        }

        // Only the first choice is used; any further choices are ignored.
        List<ChatGptCompletionsResponse.Choices> choices = commonResponse.getChoices();
        if (choices == null || choices.isEmpty()) {
            Logger2.e("CallTransSummaryViewModel", "mindMapSummaryGpt choices error");
            viewModel.getMindMapStatus().postValue(ChatTaskState.FAILED);
            String msg = "mindMapSummaryGpt choices error";
            ui.activity.showErrorDialog(msg);
            return;
        }

        ChatGptMessages messages = choices.get(0).getMessage();
        if (messages == null) {
            Logger2.e("CallTransSummaryViewModel", "mindMapSummaryGpt messages error");
            viewModel.getMindMapStatus().postValue(ChatTaskState.FAILED);
            String msg = "mindMapSummaryGpt messages error";
            ui.activity.showErrorDialog(msg);
            return;
        }

        String content = messages.getContent();
        Logger2.i("CallTransSummaryViewModel", "content " + content);
        // Blank content takes no branch, so neither SUCCESS nor FAILED is posted.
        if (!TextUtils2.isBlank(content)) {
            // The ready flag is set before the content is posted, so an observer reacting to the
            // content already sees it set.
            viewModel.mindMapReady = true;
            viewModel.getMindMapData().postValue(content);
            ExecutorService executor = FeatureRepository.executor;
            FeatureRepository repository = DatabaseHolder.instance;
            long recordId = viewModel.recordId;
            // Stores the content on the record with id recordId; ResultSetter is given kind 4.
            repository.updateRecord(recordId, new ResultSetter(repository, content, 4));
            viewModel.getMindMapStatus().postValue(ChatTaskState.SUCCESS);

            ToastUtils.showToast(ui.activity, ui.activity.getString(R.string.ysai_task_wait_tip));
            // The mind-map poll is started before cancelPolling is called on the same view model;
            // keep this order when changing either call.
            viewModel.startMindMapPoll();
            viewModel.cancelPolling();
        }
    }

}
