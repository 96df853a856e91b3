/*
 * Reacts to the template picker on the card record screen. When the view model's input text is not
 * blank, picking a template clears the shown translation and the record's saved label, then queues
 * a summary request. If ServiceHolder's chineseLocale flag is false, it sends a summary request
 * carrying the template id and a supported language code. If the flag is true, it posts PROCESSING
 * and sends a chat-completions request with a system and a user message. Both requests run
 * asynchronously and hand their results to callbacks that share one CardSummaryHelperOne.
 * Cancelling selects tab 1 unless a translation is running.
 */
package com.selviro.ai.ui;

import app.api.AzureChatClient;
import app.api.SummaryRequestClient;
import app.state.DatabaseHolder;
import app.state.ServiceHolder;
import app.voice.dialog.TemplateSelectListener;
import app.bluetooth2.Strings;
import language.LanguageUtil;
import app.util.TextUtils2;
import app.viewmodel.CardSummaryCallback2;
import app.viewmodel.ConvTransViewModel;
import app.viewmodel.SummaryGptCallback;
import app.viewmodel.SummaryTaskState;

import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.TemplateItem;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.data.request.IflyTextSummaryRequest;
import com.selviro.ai.data.request.ParagraphInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a summary of the record text for the chosen template, through one of two services picked
 * by chineseLocale (the overseas server).
 */
public final class TemplateSummaryListener implements TemplateSelectListener {
    public final CardRecordSummaryActivity activity;

    public TemplateSummaryListener(CardRecordSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTemplateSelected(TemplateItem item) {
        int templateType = item.getTemplateId();
        ConvTransViewModel viewModel = activity.viewModel;
        // Whichever callback is chosen below receives this single helper instance.
        CardSummaryHelperOne case1 = new CardSummaryHelperOne(activity);
        
        // With blank input, nothing is cleared or sent.
        if (!TextUtils2.isBlank(viewModel.inputText)) {
            // The old result is cleared on screen and in the database before the new request is
            // queued.
            viewModel.getTranslation().postValue("");
            DatabaseHolder.repository.saveLabel(viewModel.recordId, "");
            
            if (!ServiceHolder.instance.chineseLocale) { // 讯飞 AI 总结
                List<ParagraphInfo> paragraphInfoList = new ArrayList<>();
                // The whole input text goes in as a single paragraph.
                ParagraphInfo info = new ParagraphInfo();
                info.setWs(viewModel.inputText);
                paragraphInfoList.add(info);
                
                // Passes cn, en, ko, ru, es, fr and ja through unchanged; any other value, such as
                // "de" or null, becomes "en".
                String textLang = "cn".equals(viewModel.language) ? viewModel.language :
                        ("en".equals(viewModel.language) || "ko".equals(viewModel.language) ||
                         "ru".equals(viewModel.language) || "es".equals(viewModel.language) ||
                         "fr".equals(viewModel.language) || "ja".equals(viewModel.language)) ?
                         viewModel.language : "en";
                IflyTextSummaryRequest summaryRequest = new IflyTextSummaryRequest(
                        textLang, paragraphInfoList, templateType);
                
                // enqueue sends the call asynchronously, and CardSummaryCallback2 receives the
                // response.
                SummaryRequestClient.getInstance().summarize(summaryRequest)
                        .enqueue(new CardSummaryCallback2(viewModel, case1));
            } else {
                // Only this branch posts PROCESSING before sending.
                viewModel.getTranslationState().postValue(SummaryTaskState.PROCESSING);
                
                List<ChatGptMessages> messages = new ArrayList<>();
                messages.add(new ChatGptMessages("system", "You are a assistant."));
                // The record's language is named in the prompt as the output language.
                messages.add(new ChatGptMessages("user", Strings.concat("To summarize the following(All output must return this language: ", LanguageUtil.getLanguageName(viewModel.language), ", Must markdown format): ", viewModel.inputText)));
                
                ChatCompletionsAzureRequestBody request = new ChatCompletionsAzureRequestBody();
                request.setMessages(messages);
                
                // The API version string is passed on every call to chatCompletions.
                AzureChatClient.getInstance().chatCompletions("2024-02-15-preview", request)
                        .enqueue(new SummaryGptCallback(viewModel, case1));
            }
        }
    }

    @Override
    public final void onCancel() {
        // While a translation is running the tab stays as it is; otherwise tab 1 is selected.
        if (!activity.viewModel.translating) {
            activity.setCurrentTab(1);
        }
    }
}
