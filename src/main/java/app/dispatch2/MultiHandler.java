/*
 * Dispatches callbacks from several sources into one object, and each role reads `target` cast to
 * the type it needs. Speech recognition results drive an assistant dialog fragment, either
 * matching a known task or sending the text for a chat completion. RxJava observer events track a
 * USB upgrade. Serial reader events fill a read buffer and wake waiting threads. register,
 * addSubscription and unregister keep a topic-keyed subscription registry under its lock. A method
 * only works when `target` holds the type it casts to; otherwise the cast throws
 * ClassCastException.
 */
package app.dispatch2;

import android.util.Log;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.VoiceAssistantTask;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;

import app.api.AzureChatClient;
import app.bus.EventBus;
import app.camera.bridge.DispatchRunnable;
import app.log.Logger2;
import app.ota2.UpgradeTask;
import app.ota2.UsbOtaUpgrader;
import buckets.Bucket;
import registry.SubscriptionRegistry;
import executor.BackgroundExecutor;
import app.state.Constants;
import app.topic.TopicKey;
import app.util.TextUtils2;
import app.voice.dialog.ChatCompletionCallback;
import app.voice.dialog.OverseaAssistantDialogFragment;
import serial.SerialReader;
import thread.dispatch.ThreadDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MultiHandler implements SerialReader.Listener, RTASRCallbacks, io.reactivex.Observer<Object> {

    // selects the behaviour of the shared methods
    public final int kind;
    /**
     * Shared by every callback; each method casts it to its own role's type, so the constructor
     * must receive the right object for the callbacks that will fire.
     */
    public Object target;

    public MultiHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onError(RTASR.RtAsrError rtAsrError, Object obj) {
        // Both flags are reset to false, so the fragment sees recognition as neither initialized
        // nor ready after any recognizer error.
        Logger2.info("VoiceAssistantOverseaDialogFragment", "errorcode:" + rtAsrError.getCode());
        Logger2.info("VoiceAssistantOverseaDialogFragment", "errortag:" + obj);

        ((OverseaAssistantDialogFragment) target).asrInitialized = false;
        ((OverseaAssistantDialogFragment) target).asrReady = false;
    }

    /**
     * Sets upgrading before any item arrives, then runs an UpgradeTask with code 9 on the
     * background executor.
     */
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        ((UsbOtaUpgrader) target).upgrading = true;
        Logger2.debug("QccOtaLib", "onSubscribe: 更新UI");
        BackgroundExecutor.execute(new UpgradeTask((UsbOtaUpgrader) target, 9));
    }

    @Override
    public void onNext(Object obj) {
        // Items must be Integer or the cast throws ClassCastException; the value only reaches the
        // log line below.
        Integer num = (Integer) obj;
        Logger2.debug("QccOtaLib", "onNext: ");
    }

    @Override
    public void onError(Throwable th) {
        ((UsbOtaUpgrader) target).upgrading = false;
        Logger2.error("QccOtaLib", "onError: 升级异常! " + th.getClass().getSimpleName() + ": " + th.getMessage(), th);
        UsbOtaUpgrader usbOtaUpgrader = (UsbOtaUpgrader) target;
        usbOtaUpgrader.reportError(167);
        Logger2.debug("QccOtaLib", "onError: 更新UI");
        th.printStackTrace();
    }

    @Override
    public void onComplete() {
        // Only logs; upgrading is left as it is on normal completion.
        Logger2.debug("QccOtaLib", "onComplete: Observable 正常完成");
    }

    /**
     * Builds the default target for each kind: kind 26 gets the subscription registry that
     * register, addSubscription and unregister work on.
     */
    public MultiHandler(int i) {
        // Only kind 26 builds a default target; for any other kind target stays null and the
        // registry methods would fail on their cast result.
        this.kind = i;
        switch (i) {
            case 26:
                this.target = new SubscriptionRegistry(0);
                return;
        }
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onResult(RTASR.RtAsrResult rtAsrResult, Object obj) {
        Logger2.info("VoiceAssistantOverseaDialogFragment", "-----------------------------------");
        Logger2.info("VoiceAssistantOverseaDialogFragment", "data:" + rtAsrResult.getData());
        Logger2.info("VoiceAssistantOverseaDialogFragment", "RawResult:" + rtAsrResult.getRawResult());
        Logger2.info("VoiceAssistantOverseaDialogFragment", "data status:" + rtAsrResult.getStatus());
        Logger2.info("VoiceAssistantOverseaDialogFragment", "src:" + rtAsrResult.getTransResult().getSrc());
        Logger2.info("VoiceAssistantOverseaDialogFragment", "dst:" + rtAsrResult.getTransResult().getDst());
        Logger2.info("VoiceAssistantOverseaDialogFragment", "transstatus:" + rtAsrResult.getTransResult().getStatus());
        Logger2.info("VoiceAssistantOverseaDialogFragment", "sid:" + rtAsrResult.getSid());
        Logger2.info("VoiceAssistantOverseaDialogFragment", "tag:" + obj);
        Logger2.info("VoiceAssistantOverseaDialogFragment", "-----------------------------------");

        // Status selects the stage: any positive value shows the text, 2 handles a final result
        // and 3 marks the end of recognition.
        int status = rtAsrResult.getStatus();

        String data = rtAsrResult.getData();
        // isAdded is checked first because requireActivity throws when the fragment is not
        // attached.
        if (status > 0 && ((OverseaAssistantDialogFragment) target).isAdded()) {
            // Leading punctuation is stripped and a blank result is not posted, so an utterance of
            // only punctuation shows nothing.
            String strV04 = TextUtils2.stripLeadingPunctuation(data);
            if (!TextUtils2.isBlank(strV04)) {
                ((OverseaAssistantDialogFragment) target).requireActivity().runOnUiThread(new DispatchRunnable(this, 13, strV04));
            }
        }
        if (status == 2) {
            // The whole recognized text is matched against known tasks; a null match falls through
            // to a chat completion request.
            VoiceAssistantTask voiceAssistantTaskParseTask = Constants.INSTANCE.findBestMatch(data);
            if (voiceAssistantTaskParseTask == null) {
                if (((OverseaAssistantDialogFragment) target).isAdded()) {
                    OverseaAssistantDialogFragment dialogFragment = (OverseaAssistantDialogFragment) target;
                    // sessionFinished lets the chat request go out at most once per session; later
                    // final results only log.
                    if (dialogFragment.sessionFinished) {
                        Logger2.debug("VoiceAssistantOverseaDialogFragment", "session not finished");
                    } else {
                        dialogFragment.sessionFinished = true;
                        // The request holds two messages: a fixed system prompt, then the
                        // recognized text as the user message.
                        ArrayList arrayList = new ArrayList();
                        ChatGptMessages chatGptMessages = new ChatGptMessages("system", "You are a assistant.");
                        ChatGptMessages chatGptMessages2 = new ChatGptMessages("user", data);
                        arrayList.add(chatGptMessages);
                        arrayList.add(chatGptMessages2);
                        ChatCompletionsAzureRequestBody chatCompletionsAzureRequestBody = new ChatCompletionsAzureRequestBody();
                        chatCompletionsAzureRequestBody.setMessages(arrayList);
                        // The answer arrives asynchronously and is handled by
                        // ChatCompletionCallback on the same fragment.
                        AzureChatClient.instance().complete("2024-02-15-preview", chatCompletionsAzureRequestBody).enqueue(new ChatCompletionCallback(dialogFragment));
                    }
                }
            } else {
                voiceAssistantTaskParseTask.setContent(data);
                // Task code 5 ends the session at once; any other task gets the text and runs
                // after 1000 ms on the main handler.
                if (voiceAssistantTaskParseTask.getTaskCode() == 5) {
                    ((OverseaAssistantDialogFragment) target).finishSession();
                } else {
                    ((OverseaAssistantDialogFragment) target).mainHandler.postDelayed(new DispatchRunnable(this, 14, voiceAssistantTaskParseTask), 1000L);
                }
            }
            OverseaAssistantDialogFragment dialogFragment2 = (OverseaAssistantDialogFragment) target;
            // Removing before posting restarts the timeout, so it fires 60000 ms after the latest
            // final result, not the first one.
            dialogFragment2.workHandler.removeCallbacks(dialogFragment2.timeoutTask);
            dialogFragment2.workHandler.postDelayed(dialogFragment2.timeoutTask, 60000L);
        }
        // Status 3 resets the same two flags as an error, so the recognizer must be set up again
        // before reuse.
        if (status == 3) {
            ((OverseaAssistantDialogFragment) target).asrInitialized = false;
            ((OverseaAssistantDialogFragment) target).asrReady = false;
            Logger2.warn("VoiceAssistantOverseaDialogFragment", "isEnd");
        }
    }

    @Override
    public void q(Exception exc) {
        Logger2.error("KtMicro1213OtaLib", "serial IO error: " + exc.getMessage(), exc);
        // Marks the read complete and wakes all waiters, so a thread blocked on the buffer returns
        // instead of waiting forever after an IO failure.
        synchronized (((usb.upgrade.ReadBuffer) this.target).lock) {
            ((usb.upgrade.ReadBuffer) this.target).complete = true;
            ((usb.upgrade.ReadBuffer) this.target).lock.notifyAll();
        }
    }

    @Override
    public void d(byte[] bArr) {
        // Every byte is appended to pending, even when the read is already complete.
        synchronized (((usb.upgrade.ReadBuffer) this.target).lock) {
            for (byte b10 : bArr) {
                ((usb.upgrade.ReadBuffer) this.target).pending.add(Byte.valueOf(b10));
            }
            // Once complete, scanning is skipped; otherwise the first delimiter ends it. With
            // delimiter 10 and input {49, 10, 50}, all three bytes are queued, complete is set at
            // the second byte and waiters are notified.
            if (!((usb.upgrade.ReadBuffer) this.target).complete) {
                for (byte b11 : bArr) {
                    if (b11 == ((usb.upgrade.ReadBuffer) this.target).delimiter) {
                        ((usb.upgrade.ReadBuffer) this.target).complete = true;
                        ((usb.upgrade.ReadBuffer) this.target).lock.notifyAll();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Adds the bus to its topic's bucket, then copies each pending dispatcher of that topic into
     * the bus, so a bus registered after addSubscription still receives earlier dispatchers.
     */
    public void register(EventBus eventBus) {
        SubscriptionRegistry publicationManagerImpl = (SubscriptionRegistry) this.target;
        synchronized (publicationManagerImpl.lock) {
            TopicKey topicKey = eventBus.key();
            androidx.collection.ArrayMap<TopicKey, Bucket> topicMap = publicationManagerImpl.subscriptions;
            // Buckets are created lazily on first use of a topic, both with empty lists.
            Bucket subscriptionMatch = topicMap.getOrDefault(topicKey, null);
            if (subscriptionMatch == null) {
                subscriptionMatch = new Bucket(new ArrayList(), new ArrayList());
                topicMap.put(topicKey, subscriptionMatch);
            }
            List list = subscriptionMatch.subscribers;
            if (list != null) {
                list.add(eventBus);
            }
            List<ThreadDispatcher> list3 = subscriptionMatch.pending;
            if (list3 != null) {
                for (ThreadDispatcher threadDispatcher : list3) {
                    CopyOnWriteArrayList copyOnWriteArrayList = eventBus.subscribers;
                    // The contains check keeps each dispatcher once per bus when register runs
                    // more than once.
                    if (!copyOnWriteArrayList.contains(threadDispatcher)) {
                        copyOnWriteArrayList.add(threadDispatcher);
                    }
                }
            }
        }
    }

    /**
     * Keyed by the dispatcher's executor topic: the dispatcher is added to every bus already
     * registered for that topic and kept in pending for buses registered later.
     */
    public void addSubscription(ThreadDispatcher c) {
        SubscriptionRegistry publicationManagerImpl = (SubscriptionRegistry) this.target;
        synchronized (publicationManagerImpl.lock) {
            TopicKey topicKey = c.getExecutor();
            androidx.collection.ArrayMap<TopicKey, Bucket> topicMap = publicationManagerImpl.subscriptions;
            Bucket subscriptionMatch = topicMap.getOrDefault(topicKey, null);
            if (subscriptionMatch == null) {
                subscriptionMatch = new Bucket(new ArrayList(), new ArrayList());
                topicMap.put(topicKey, subscriptionMatch);
            }
            List list = subscriptionMatch.subscribers;
            List list3 = subscriptionMatch.pending;
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    CopyOnWriteArrayList copyOnWriteArrayList = ((EventBus) it.next()).subscribers;
                    if (!copyOnWriteArrayList.contains(c)) {
                        copyOnWriteArrayList.add(c);
                    }
                }
            }
            // The contains check keeps pending free of duplicates, so repeated calls do not grow
            // it.
            if (list3 != null && !list3.contains(c)) {
                list3.add(c);
            }
        }
    }

    public void unregister(EventBus bus) {
        SubscriptionRegistry publicationManagerImpl = (SubscriptionRegistry) this.target;
        synchronized (publicationManagerImpl.lock) {
            // The bus's dispatchers are cleared before the topic check, so even an unregistered
            // bus ends up with no dispatchers.
            bus.subscribers.clear();
            // A topic not yet in the map only logs a warning; no bucket is created for it.
            if (publicationManagerImpl.subscriptions.containsKey(bus.key())) {
                TopicKey topicKey = bus.key();
                androidx.collection.ArrayMap<TopicKey, Bucket> topicMap = publicationManagerImpl.subscriptions;
                Bucket subscriptionMatch = topicMap.getOrDefault(topicKey, null);
                if (subscriptionMatch == null) {
                    subscriptionMatch = new Bucket(new ArrayList(), new ArrayList());
                    topicMap.put(topicKey, subscriptionMatch);
                }
                List list = subscriptionMatch.subscribers;
                if (list != null) {
                    list.remove(bus);
                }
            } else {
                Log.w("PublicationManagerImpl", "[unregister] called with unregistered subscription");
            }
        }
    }
}
