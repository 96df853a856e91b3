/*
 * Routes callbacks from the speech and language SDK and from the recording services to the model
 * object that created this instance. `owner` holds that object, and each method casts it to the
 * type it expects, so an instance only works for the callbacks that match its owner's type. In the
 * methods that switch on `kind`, 3 means an AudioServiceConnection2 that streams audio to RTASR
 * and to a PCM file; any other kind means an AudioServiceConnection that feeds ASR. For AI calls,
 * transcription results turn recognised speech into an Azure chat request with recent history and
 * add the speech to the chat list. LLM results and errors update the items of an image-chat view
 * model, and a stopped recording tears down the call's transcriber, LLM and recorder.
 */
package app.ai;

import android.text.TextUtils;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMCallbacks;
import com.iflytek.sparkchain.core.LLMError;
import com.iflytek.sparkchain.core.LLMEvent;
import com.iflytek.sparkchain.core.LLMResult;
import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.selviro.ai.R;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.StateInfo;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import app.ai.AiCallAudioCallback;
import com.selviro.ai.service.AiCallRecordService;
import com.selviro.ai.service.CallRecordListener;
import com.selviro.ai.service.RecordingCallback;

import app.bluetooth2.Strings;
import app.log.AudioRecorder;
import app.log.Logger2;
import app.state.AudioStateHolder;
import app.util.TextUtils2;
import app.viewmodel.AiImageChatViewModel;
import app.viewmodel.LiveDataResultRelay;
import app.viewmodel.RtasrDispatcher;
import app.viewmodel.SummaryStateCallback;

import retrofit2.Call;
import app.api.AzureChatClient;
import app.constant.ChatState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

public final class AiCallCallbacks
        implements LLMCallbacks, RTASRCallbacks, CallRecordListener, RecordingCallback {
    /**
     * Selects the branch in onRecordingState, onVolume and onAudioData(byte[], int). With 3 the
     * owner is cast to AudioServiceConnection2, and with any other value to
     * AudioServiceConnection.
     */
    public final int kind;
    /**
     * The callback target. Methods cast it to AiCallModel, AiChatServiceConnection,
     * AudioServiceConnection(2) or PlatformChannelHandler, so a callback that does not match the
     * owner's real type throws ClassCastException.
     */
    public final Object owner;

    @Override
    public final void onBeginOfSpeech() {
    }

    @Override
    public final void onEndOfSpeech() {
    }

    @Override
    public final void onLLMEvent(LLMEvent llmEvent, Object obj) {
        llmEvent.getEventID();
        llmEvent.getEventMsg();
        llmEvent.getSid();
    }

    @Override
    public final void onError(RTASR.RtAsrError rtAsrError, Object obj) {
        Logger2.info("AIChatCallModelImpl", "errorcode:" + rtAsrError.getCode());
        Logger2.info("AIChatCallModelImpl", "errortag:" + obj);
        // Clears calling and cancelled, so onResult ignores later status 2 results until a call
        // sets calling again.
        AiCallModel aiCallModel = (AiCallModel) this.owner;
        aiCallModel.calling = false;
        aiCallModel.cancelled = false;
    }

    @Override
    public final void onAudioData(byte[] bArr) {
        // Audio reaches the transcriber only while the chat call model is running and isLlmBusy is
        // false. Microphone input that arrives while the LLM is busy is dropped, not queued.
        if (((AiChatCallModel) ((AiChatServiceConnection) this.owner).owner).isRunning) {
            AiChatCallModel aiChatCallModel = (AiChatCallModel) ((AiChatServiceConnection) this.owner).owner;
            RTASR rTASR = aiChatCallModel.callRecordService;
            if (rTASR != null && !aiChatCallModel.isLlmBusy) {
                rTASR.write(bArr);
            }
        }
    }

    @Override
    public final void onRecordingState(boolean z) {
        switch (kind) {
            case 3: {
                AudioServiceConnection2 audioServiceConnection2 = (AudioServiceConnection2) this.owner;
                // true opens the PCM file, truncating any earlier content. false (the recording
                // stopped) closes it; the timer stays stopped, so the duration ends at the stop.
                if (z) {
                    RtasrRecordModel recordModel = audioServiceConnection2.model;
                    File file = new File(recordModel.audioPath);
                    try {
                        // FileOutputStream truncates an existing file at audioPath. On IOException
                        // (which includes file-not-found), pcmStream is left unchanged and the
                        // error is only logged.
                        recordModel.pcmStream = new FileOutputStream(file);
                        Logger2.info("RTASRModelImplIf", "initPcmOutputStream");
                    } catch (IOException e) {
                        Strings.logError(e, new StringBuilder("initPcmOutputStream error "), "RTASRModelImplIf");
                    }
                } else {
                    audioServiceConnection2.model.closePcmStream();
                }
                return;
            }
            default: {
                // Any kind other than 3 hands the recording state to the free-talk model's
                // textListener, and does nothing if none is set.
                RtasrDispatcher recordingStateListener = ((AudioServiceConnection) this.owner).viewModel.textListener;
                if (recordingStateListener != null) {
                    recordingStateListener.handle(z);
                }
                return;
            }
        }
    }

    @Override
    public final void onRecordingStateChanged(boolean z, boolean z2) {
        Logger2.info("AIChatCallModelImpl", "onServiceStateChanged: isRecording=" + z + ", isMuted=" + z2);

        // The mute flag z2 goes to textListener on every state change, even while recording
        // continues. Everything below runs only when z reports that recording has stopped.
        LiveDataResultRelay liveDataResultRelay = ((AiChatCallModel) ((AiChatServiceConnection) this.owner).owner).textListener;
        if (liveDataResultRelay != null) {
            liveDataResultRelay.onResult(z2);
        }
        if (!z) {
            AiChatCallModel aiChatCallModel = (AiChatCallModel) ((AiChatServiceConnection) this.owner).owner;
            // Teardown order: report STOPPED to stateListener, stop RTASR, mark the model not
            // running, stop the LLM, then clear the bound service's recorder flag. Each step skips
            // a null object.
            StateInfo stateInfo = new StateInfo(ChatState.STOPPED);
            SummaryStateCallback summaryStateCallback = aiChatCallModel.stateListener;
            if (summaryStateCallback != null) {
                summaryStateCallback.dispatch(stateInfo);
            }
            aiChatCallModel = (AiChatCallModel) ((AiChatServiceConnection) this.owner).owner;
            Logger2.info("AIChatCallModelImpl", "stopAICall");
            RTASR rTASR = aiChatCallModel.callRecordService;
            if (rTASR != null) {
                rTASR.stop();
            }
            // Clearing isRunning also makes onAudioData(byte[]) drop any audio still arriving
            // after the stop.
            aiChatCallModel.isRunning = false;
            LLM llm = aiChatCallModel.llm;
            if (llm != null) {
                llm.stop();
            }
            if (aiChatCallModel.isServiceBound) {
                AiCallRecordService aiCallRecordService = aiChatCallModel.callRecordService2;
                if (aiCallRecordService != null) {
                    AudioRecorder recorder = aiCallRecordService.recorder;
                    // Only the recorder's recording flag is cleared here. The service binding
                    // itself is left as is.
                    if (recorder != null && recorder.recording) {
                        aiCallRecordService.recorder.recording = false;
                    }
                }
            }
            aiChatCallModel.isAiCall = false;
        }
    }

    @Override
    public final void onResult(RTASR.RtAsrResult rtAsrResult, Object obj) {
        Logger2.info("AIChatCallModelImpl", "-----------------------------------");
        Logger2.info("AIChatCallModelImpl", "data:" + rtAsrResult.getData());
        Logger2.info("AIChatCallModelImpl", "RawResult:" + rtAsrResult.getRawResult());
        Logger2.info("AIChatCallModelImpl", "data status:" + rtAsrResult.getStatus());
        Logger2.info("AIChatCallModelImpl", "src:" + rtAsrResult.getTransResult().getSrc());
        Logger2.info("AIChatCallModelImpl", "dst:" + rtAsrResult.getTransResult().getDst());
        Logger2.info("AIChatCallModelImpl", "transstatus:" + rtAsrResult.getTransResult().getStatus());
        Logger2.info("AIChatCallModelImpl", "sid:" + rtAsrResult.getSid());
        Logger2.info("AIChatCallModelImpl", "tag:" + obj);
        Logger2.info("AIChatCallModelImpl", "-----------------------------------");
        int status = rtAsrResult.getStatus();
        String data = rtAsrResult.getData();
        // Only status 2 results with non-blank text during an active call (calling true) start a
        // chat turn. Status 3, logged as isEnd below, clears the call flags.
        if (status == 2 && ((AiCallModel) this.owner).calling && !TextUtils2.isBlank(data)) {
            AiCallModel aiCallModel = (AiCallModel) this.owner;
            AiCallRecordService aiCallRecordService;
            boolean muted;
            // A muted record service suppresses the turn. When the service is unbound or null,
            // muted counts as false and the speech is used.
            if (aiCallModel.bound && (aiCallRecordService = aiCallModel.recordService) != null) {
                muted = aiCallRecordService.muted;
            } else {
                muted = false;
            }
            if (!muted) {
                // A new utterance interrupts the current reply: routeState is stopped and a
                // pending chat call that is not yet cancelled is cancelled, so its answer cannot
                // land after the new request.
                AudioStateHolder.routeState.stop(null);
                Call pendingCall = aiCallModel.llm;
                if (pendingCall != null && !pendingCall.isCanceled()) {
                    aiCallModel.llm.cancel();
                    Logger2.info("AIChatCallModelImpl", "Cancelled current LLM call");
                }
                aiCallModel.sessionActive = false;
                // Leading punctuation is stripped once, and the same text goes into both the
                // request and the chat list item.
                String text = TextUtils2.stripLeadingPunctuation(data);
                if (aiCallModel.sessionActive) {
                    Logger2.warn("AIChatCallModelImpl", "session not finished");
                } else {
                    aiCallModel.sessionActive = true;
                    ArrayList<ChatGptMessages> messages = new ArrayList<>();
                    ChatGptMessages systemMessage = new ChatGptMessages("system", "You are a assistant.");
                    ChatGptMessages userMessage = new ChatGptMessages("user", text);
                    messages.add(systemMessage);
                    // the last three chat items go along as context
                    int size = aiCallModel.messageList.size();
                    // With 5 items in messageList, indices 2, 3 and 4 are sent; with 2 items,
                    // Math.max keeps the start at 0 and both are sent. Role 0 maps to user and any
                    // other role to assistant, and the final message order is system, history, new
                    // user text.
                    for (int index = Math.max(0, size - 3); index < size; index++) {
                        AIChatListItem message = (AIChatListItem) aiCallModel.messageList.get(index);
                        if (message.getRole() == 0) {
                            messages.add(new ChatGptMessages("user", message.getMsg()));
                        } else {
                            messages.add(new ChatGptMessages("assistant", message.getMsg()));
                        }
                    }
                    messages.add(userMessage);
                    ChatCompletionsAzureRequestBody requestBody = new ChatCompletionsAzureRequestBody();
                    requestBody.setMessages(messages);
                    Call pendingCall2 = AzureChatClient.getService().chatCompletions("2024-02-15-preview", requestBody);
                    // The call is kept in aiCallModel.llm so the next utterance can cancel it. The
                    // reply arrives asynchronously through AiChatResponseCallback.
                    aiCallModel.llm = pendingCall2;
                    pendingCall2.enqueue(new AiChatResponseCallback(aiCallModel));
                }
                // The user item is added only after the request is built, so it is not also part
                // of the three-item history. It takes role 0 and a random UUID as its id.
                AIChatListItem listItem = new AIChatListItem(UUID.randomUUID().toString(), 0, text);
                aiCallModel.messageList.add(listItem);
                ArrayList messageList = aiCallModel.messageList;
                if (messageList != null) {
                    // The whole updated list is dispatched to resultListener, not only the new
                    // item.
                    SummaryStateCallback summaryStateCallback = aiCallModel.resultListener;
                    if (summaryStateCallback != null) {
                        summaryStateCallback.dispatch(messageList);
                    }
                }
            }
        }
        if (status == 3) {
            ((AiCallModel) this.owner).calling = false;
            ((AiCallModel) this.owner).cancelled = false;
            Logger2.debug("AIChatCallModelImpl", "isEnd");
        }
    }

    @Override
    public final void onVolume(double d) {
        switch (kind) {
            case 3: {
                // Kind 3 reports the level to the record model's scoreListener, and other kinds
                // report it to the free-talk model's stateListener. A null listener drops the
                // value.
                ResultCallback volumeListener = ((AudioServiceConnection2) this.owner).model.scoreListener;
                if (volumeListener != null) {
                    volumeListener.onResult(d);
                }
                return;
            }
            default: {
                RtasrDispatcher volumeListener = ((AudioServiceConnection) this.owner).viewModel.stateListener;
                if (volumeListener != null) {
                    volumeListener.handle(d);
                }
                return;
            }
        }
    }

    @Override
    public final void onLLMResult(LLMResult lLMResult, Object obj) {
        // The user context obj must be a String: it is the key of the image-chat item being
        // updated. Each non-null content chunk calls updateItem with 0. Status 2 ends the run and
        // posts the key to statusLiveData when the key is non-empty.
        String content = lLMResult.getContent();
        int status = lLMResult.getStatus();
        lLMResult.getRole();
        String sid = lLMResult.getSid();
        lLMResult.getCompletionTokens();
        lLMResult.getPromptTokens();
        lLMResult.getTotalTokens();
        StringBuilder sb = new StringBuilder("onLLMResult status:");
        sb.append(status);
        sb.append(" sid:");
        sb.append(sid);
        sb.append(" content:");
        sb.append(content);
        sb.append(" usrContext:");
        sb.append(obj);
        Logger2.info("b", sb.toString());
        // When secondary is null, the result is only logged.
        AiImageChatViewModel aiImageChatViewModel = (AiImageChatViewModel) ((PlatformChannelHandler) this.owner).secondary;
        if (aiImageChatViewModel != null) {
            String obj3 = (String) obj;
            if (content != null) {
                aiImageChatViewModel.updateItem(obj3, 0, content);
            }
            if (status == 2) {
                aiImageChatViewModel.running = false;
                if (!TextUtils.isEmpty(obj3)) {
                    androidx.lifecycle.MutableLiveData statusLiveData = aiImageChatViewModel.statusLiveData;
                    if (statusLiveData != null) {
                        statusLiveData.postValue(obj3);
                    }
                }
            }
        }
    }

    @Override
    public final void onLLMError(LLMError lLMError, Object obj) {
        int errCode = lLMError.getErrCode();
        Logger2.info("b", "错误: err:" + errCode + " errDesc:" + lLMError.getErrMsg() + " sid:" + lLMError.getSid() + " usrContext:" + obj);
        AiImageChatViewModel c1 = (AiImageChatViewModel) ((PlatformChannelHandler) this.owner).secondary;
        if (c1 == null) {
            return;
        }
        // Error 10003 marks the item with 3, and its text is "Error:10003 " followed by the
        // ysai_max_chat_tip string. Any other code marks it with 1, e.g. "Error:500 " with nothing
        // after it. Either way, running is cleared.
        c1.updateItem((String) obj, errCode == 10003 ? 3 : 1, "Error:" + errCode + " " + (errCode == 10003 ? c1.appContext.getString(R.string.ysai_max_chat_tip) : ""));
        c1.running = false;
    }

    public AiCallCallbacks(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onAudioData(byte[] bArr, int i) {
        switch (kind) {
            case 3: {
                AudioServiceConnection2 audioServiceConnection2 = (AudioServiceConnection2) this.owner;
                if (audioServiceConnection2.model.running) {
                    RtasrRecordModel c1 = audioServiceConnection2.model;

                    // Kind 3 streams only while the record model is running, has an RTASR instance
                    // and has no stop requested. The chunk goes to RTASR, and the first i bytes go
                    // to the PCM file when one is open.
                    if (c1.rtasr != null && !c1.stopRequested) {
                        AudioServiceConnection2 model = (AudioServiceConnection2) this.owner;

                        model.model.rtasr.write(bArr);
                        OutputStream pcmStream = model.model.pcmStream;

                        if (pcmStream != null) {
                            try {
                                // A failed file write is only logged. Streaming to RTASR carries
                                // on for later chunks.
                                pcmStream.write(bArr, 0, i);
                            } catch (IOException e) {
                                Strings.logError(e, new StringBuilder("writePcmData error "), "RTASRModelImplIf");
                            }
                        }
                    }
                }
                return;
            }
            default: {
                // Other kinds write to ASR only while the free-talk model is running and has an
                // ASR instance.
                if (((AudioServiceConnection) this.owner).viewModel.isRunning) {
                    ASR asr = ((AudioServiceConnection) this.owner).viewModel.asr;

                    if (asr != null) {
                        asr.write(bArr);
                    }
                }
                return;
            }
        }
    }
}
