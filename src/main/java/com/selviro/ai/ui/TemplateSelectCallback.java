/*
 * A listener for the template dialog of the call-transcript summary. Choosing a template when a
 * transcript exists clears the old summary in the view model and in the stored record. It then
 * requests a new summary from a remote service: Azure chat completions on one path, and an
 * IflyTextSummaryRequest on the other. Each reply goes to the view model and a
 * CallTransSummaryHolder. Cancel returns to mode 1 unless a summary is already ready.
 */
package com.selviro.ai.ui;

import java.util.ArrayList;

import androidx.lifecycle.MutableLiveData;

import app.api.AzureChatClient;
import app.api.SummaryRequestClient;
import app.voice.dialog.TemplateSelectListener;
import app.state.DatabaseHolder;
import app.state.ResultSetter;
import app.state.ServiceHolder;
import app.bluetooth2.Strings;
import language.LanguageUtil;
import app.util.TextUtils2;
import app.viewmodel.ChatTaskState;
import app.viewmodel.SummaryRequestCallback;
import app.viewmodel.TextSummaryCallback;

import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.TemplateItem;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.data.request.IflyTextSummaryRequest;
import com.selviro.ai.data.request.ParagraphInfo;

public final class TemplateSelectCallback implements TemplateSelectListener {
    public final CallTransSummaryActivity activity;
    public TemplateSelectCallback(CallTransSummaryActivity callTransSummaryActivity) {
        this.activity = callTransSummaryActivity;
    }

    @Override
    public void onTemplateSelected(TemplateItem templateItem) {
        final int langCode = templateItem.getTemplateId();
        final var vm = activity.viewModel;
        final var callback = new CallTransSummaryHolder(activity);
        // An empty transcript makes the selection do nothing: nothing is cleared and no request is
        // sent.
        if (!TextUtils2.isEmpty(vm.transcript)) {
            vm.summaryReady = false;
            // summaryText is created if missing, then set to an empty string, so the old summary
            // text disappears while the new request runs.
            if (vm.summaryText == null) vm.summaryText = new androidx.lifecycle.MutableLiveData<>();
            vm.summaryText.postValue("");
            // 清空已保存的总结
            final var repository = DatabaseHolder.instance;
            repository.updateRecord(vm.recordId, new ResultSetter(repository, "", 3));
            // The overseas path uses Azure chat completions with a system and a user message. The
            // prompt demands markdown in the call's own language (preLang).
            if (ServiceHolder.instance.chineseLocale) {
                // PROCESSING is posted only on this path. The other path sends its request without
                // changing the summary status.
                vm.getSummaryStatus().postValue(ChatTaskState.PROCESSING);
                ArrayList<ChatGptMessages> messageData = new ArrayList<>();
                var systemMsg = new ChatGptMessages("system", "You are a assistant.");
                var q = Strings.concat("To summarize the following(All output must return this language: ", LanguageUtil.getLanguageName(vm.preLang), ", Must markdown format): ", vm.transcript);
                var userMsg = new ChatGptMessages("user", q);
                messageData.add(systemMsg);
                messageData.add(userMsg);
                var requestBody = new ChatCompletionsAzureRequestBody();
                requestBody.setMessages(messageData);
                AzureChatClient.getService().chatCompletions("2024-02-15-preview", requestBody).enqueue(new TextSummaryCallback(vm, callback));
            } else {
                // 讯飞
                ArrayList<ParagraphInfo> paragraphInfos = new ArrayList<>();
                var paragrap = new ParagraphInfo();
                paragrap.setWs(vm.transcript);
                paragraphInfos.add(paragrap);
                // The summary language keeps cn, en, ko, ru, es, fr and ja as given and maps every
                // other preLang to en. For example, "ja" stays "ja", "de" becomes "en", and a null
                // preLang also becomes "en".
                final var locale = !"cn".equals(vm.preLang) ? "en".equals(vm.preLang) || "ko".equals(vm.preLang) || "ru".equals(vm.preLang) || "es".equals(vm.preLang) || "fr".equals(vm.preLang) || "ja".equals(vm.preLang) ? vm.preLang : "en" : vm.preLang;
                // The chosen template's id, held in langCode, is sent as the request's third
                // argument.
                SummaryRequestClient.getService().summarize(new IflyTextSummaryRequest(locale, paragraphInfos, langCode)).enqueue(new SummaryRequestCallback(vm, callback));
            }
        }
    }

    @Override
    public void onCancel() {
        // With no summary ready, cancel switches to mode 1. With a ready summary, the current view
        // stays.
        if (!activity.viewModel.summaryReady) {
            activity.switchMode(1);
        }
    }
}
