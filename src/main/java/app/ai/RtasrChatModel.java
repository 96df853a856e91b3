package app.ai;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMConfig;
import com.iflytek.sparkchain.core.LLMFactory;
import com.iflytek.sparkchain.core.Memory;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.response.RTASRRawData;
import com.selviro.ai.data.response.RTASRRawResult;

import app.connectivity.PreferenceStore;
import app.dispatch.TaggedCallback;
import app.log.GsonHolder;
import app.log.Logger2;
import com.google.gson.reflect.TypeToken;
import app.state.LogHelper;
import app.util.TextUtils2;
import app.viewmodel.AIChatCallback;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * 翻译
 * Chat model backed by a SparkChain {@link LLM}; the same class also serves as the
 * RTASR callback of a translation session (see the second constructor).
 *
 * <p>This class:
 * <ul>
 *     <li>Maintains chat list state, saving/restoring to persistent storage</li>
 *     <li>Turns RTASR results into {@link RTASRData} with paragraph ids and speaker roles</li>
 *     <li>Exposes controls to start/stop chat sessions and clear chat</li>
 * </ul>
 *
 * <p>The fields hold different values depending on the constructor used.
 */
public final class RtasrChatModel implements ChatSession, RTASRCallbacks
{
    // 日志标签
    private static final String TAG = "RTASRModelImplIf";

    // chat: a request is running; translation: flag given to the constructor
    public boolean session;

    // chat: message map by sid; translation: key handed to the conversion request
    public final Serializable messages;

    // chat: chat list listener; translation: source language
    public Object listener;
    // chat: second listener; translation: target language
    public Object voice;

    // chat: LLM实例; translation: the owning RtasrRecordModel
    public final Object llm;

    /**
     * Creates the chat model with a SparkChain {@link LLM} using a window memory of size 5.
     */
    public RtasrChatModel()
    {
        // Insertion order is kept, so dispatched lists and the saved cache follow the order in
        // which sids first appeared. Putting an existing sid again keeps its old position.
        messages = new LinkedHashMap<>();

        this.session = false;

        final ChatCallbacks callbacks = new ChatCallbacks(this);
        LLMConfig llmConfig = LLMConfig.builder()
                .domain("generalv3.5") // 通用领域版本
                .url("ws(s)://spark-api.xf-yun.com/v3.5/chat");
        // The LLM's history is bounded by a window of 5. clearChat empties it through
        // clearHistory.
        Memory memory = Memory.windowMemory(5);
        llm = LLMFactory.textGeneration(llmConfig, memory);
        ((LLM) llm).registerLLMCallbacks(callbacks);
    }

    /**
     * Creates the RTASR callback of a translation session.
     *
     * @param owner the RTASR model receiving the results
     * @param src   source language
     * @param dst   target language
     * @param flag  session flag used for paragraph ids
     * @param key   key handed to the conversion request
     */
    public RtasrChatModel(RtasrRecordModel owner, String src, String dst, boolean flag, String key)
    {
        // An instance built here serves only as an RTASR callback. The chat methods cast these
        // same fields to LLM, map and AIChatCallback.
        this.llm = owner;
        this.listener = src;
        this.voice = dst;
        this.session = flag;
        this.messages = key;
    }

    /**
     * Clears both the active LLM instance's conversation history and local chat list.
     * Also resets persistent chat cache and notifies the UI.
     */
    @Override
    public void clearChat()
    {
        if (llm != null)
        {
            ((LLM) llm).clearHistory();
        }
        ((LinkedHashMap<String, AIChatListItem>) messages).clear();

        // An empty string is what init treats as "nothing cached".
        PreferenceStore.getInstance().putString("ai_chat_cache", "");

        // An empty list is sent so the UI clears as well.
        ArrayList<AIChatListItem> list = new ArrayList<>();
        if (listener != null)
        {
            ((AIChatCallback) listener).dispatch(list);
        }
    }

    /**
     * Stops the LLM generation session.
     */
    @Override
    public void stop()
    {
        if (llm != null)
        {
            ((LLM) llm).stop();
        }
    }

    /**
     * Sends a chat message to the LLM.
     *
     * @param sid  Session ID.
     * @param msg  User message.
     * @return     True if the call was successfully initiated, false otherwise.
     */
    @Override
    public synchronized boolean sendChat(String sid, String msg)
    {
        // Set before arun so isRunning reports true while the request starts. In this class it is
        // reset only when arun fails.
        session = true;
        int ret = ((LLM) llm).arun(msg, sid);
        // A nonzero return means the request did not start.
        if (ret != 0)
        {
            Logger2.error("AIChatModelImplIf", "chat failed: " + ret);
            session = false;
            return false;
        }
        return true;
    }

    /**
     * Finds a chat list item by session ID.
     *
     * @param sid  Session ID.
     * @return     Matching {@link AIChatListItem}, or null if not found.
     */
    @Override
    public AIChatListItem findMessage(String sid)
    {
        // A null or empty sid returns null without a map lookup.
        if (TextUtils.isEmpty(sid))
        {
            return null;
        }
        return ((LinkedHashMap<String, AIChatListItem>) messages).get(sid);
    }

    /**
     * Appends text to an existing chat message or creates a new one.
     *
     * @param sid  Session ID.
     * @param type Message type.
     * @param msg  Message text to append.
     */
    @Override
    public void appendMessage(String sid, int type, String msg)
    {
        LinkedHashMap<String, AIChatListItem> map = (LinkedHashMap<String, AIChatListItem>) messages;
        AIChatListItem aiChatListItem = map.get(sid);
        String tmp = msg;
        if (aiChatListItem != null)
        {
            // Streamed text accumulates per sid, e.g. "Hel" then "lo" gives "Hello". The type
            // comes from the latest call.
            tmp = aiChatListItem.getMsg() + msg;
        }

        AIChatListItem item = new AIChatListItem(sid, type, tmp);
        map.put(sid, item);

        // A fresh copy is dispatched each time, so the listener gets a snapshot rather than the
        // live map.
        ArrayList<AIChatListItem> list = new ArrayList<>(map.values());
        if (listener != null)
        {
            ((AIChatCallback) listener).dispatch(list);
        }
    }

    /**
     * Saves the current chat list to persistent storage for continuity across sessions.
     */
    @Override
    public void release()
    {
        List<AIChatListItem> list = new ArrayList<>(((LinkedHashMap<String, AIChatListItem>) messages).values());
        // With no messages nothing is written, so an earlier cache stays. Only clearChat empties
        // it.
        if (list.isEmpty())
        {
            return;
        }
        // The anonymous subclass keeps the generic list type, so Gson can serialize the items.
        Type type = new TypeToken<List<AIChatListItem>>() {}.getType();
        PreferenceStore.getInstance().putString("ai_chat_cache", GsonHolder.gson.toJson(list, type));
    }

    @Override
    public void setListener(AIChatCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public void setListener2(AIChatCallback vcListener)
    {
        this.voice = vcListener;
    }

    /**
     * Loads saved chat list from persistent storage and updates the UI.
     */
    @Override
    public void init()
    {
        LinkedHashMap<String, AIChatListItem> map = (LinkedHashMap<String, AIChatListItem>) messages;
        // A missing key yields "", which skips loading.
        String cache = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("ai_chat_cache", "");
        if (!TextUtils.isEmpty(cache))
        {
            List<AIChatListItem> list;
            Type type = new TypeToken<List<AIChatListItem>>() {}.getType();
            list = (List<AIChatListItem>) GsonHolder.gson.fromJson(cache, type);

            for (AIChatListItem chatListItem : list)
            {
                // Cached items are merged into the map. A cached sid already present replaces that
                // entry and keeps its position.
                map.put(chatListItem.getSid(), chatListItem);
            }
            ArrayList<AIChatListItem> displist = new ArrayList<>(map.values());
            if (listener != null)
                ((AIChatCallback) listener).dispatch(displist);
        }
    }

    @Override
    public boolean isRunning()
    {
        return session;
    }

    @Override
    public void onBeginOfSpeech()
    {
    }

    @Override
    public void onEndOfSpeech()
    {
    }

    @Override
    public void onResult(RTASR.RtAsrResult result, Object usrTag)
    {
        // In translation mode voice holds the target language and listener holds the source
        // language.
        String dst = (String) voice;
        String src = (String) listener;
        String tag = result.getSid();
        Logger2.info(TAG, "-----------------------------------");
        Logger2.info(TAG, "data:" + result.getData());
        String rawResult = result.getRawResult();
        LogHelper.logLine("RawResult:", rawResult, TAG);
        RtasrRecordModel owner = (RtasrRecordModel) llm;

        // 0 means no role was parsed from this result.
        int role = 0;

        // A parse failure of any kind only logs and leaves role at 0.
        if (owner.paused)
        {
            try
            {
                RTASRRawResult rawResultObj = GsonHolder.gson.fromJson(rawResult, RTASRRawResult.class);
                if (rawResultObj != null && rawResultObj.getData() != null)
                {
                    RTASRRawData rawData = GsonHolder.gson.fromJson(rawResultObj.getData(), RTASRRawData.class);
                    // 解析role字段
                    String roleStr = rawData.getRole();
                    if (roleStr != null)
                    {
                        Logger2.info(TAG, "role:" + roleStr);
                        try
                        {
                            role = Integer.parseInt(roleStr);
                        }
                        catch (NumberFormatException e)
                        {
                            Logger2.error(TAG, "Error parsing role: " + e.getMessage());
                        }
                    }
                }
            }
            catch (Exception e)
            {
                Logger2.error(TAG, "Error parsing JSON: " + e.getMessage());
            }
        }

        // 没有新的role时沿用上一次的role
        if (role != 0 && role != owner.currentRole)
        {
            owner.currentRole = role;
        }
        else
        {
            // Role 0 or an unchanged role reuses currentRole. Roles 1, 0, 2 arriving in turn give
            // 1, 1, 2.
            role = owner.currentRole;
        }

        Logger2.info(TAG, "data status:" + result.getStatus());
        Logger2.info(TAG, "src:" + result.getTransResult().getSrc());
        Logger2.info(TAG, "dst:" + result.getTransResult().getDst());
        Logger2.info(TAG, "transstatus:" + result.getTransResult().getStatus());
        Logger2.info(TAG, "sid:" + tag);
        Logger2.info(TAG, "tag:" + usrTag);
        Logger2.info(TAG, "-----------------------------------");

        int dataStatus = result.getStatus();
        int transStatus = result.getTransResult().getStatus();

        // 处理翻译结果回调
        RTASRData data = new RTASRData((String) usrTag, tag, dataStatus, src, result.getData(), transStatus, dst, result.getTransResult().getDst());
        data.setRole(role);                        // 添加role信息到结果中

        // Pid的生成规则
        if (owner.pid == null && owner.rtasrData == null && transStatus >= 1)
        {
            // The first translation result, with no paragraph open and no closed one, opens a pid.
            owner.pid = UUID.randomUUID().toString();
        }
        // Status 0 starts a new paragraph when the session flag is false or the translation status
        // is 0.
        if (dataStatus == 0 && (!session || transStatus == 0))
        {
            owner.pid = UUID.randomUUID().toString();     // 新的段落使用新的PID
            data.setPid(owner.pid);
        }
        // Status 1 continues the open paragraph, creating a pid if none is open.
        if (dataStatus == 1)
        {
            if (owner.pid == null)
            {
                owner.pid = UUID.randomUUID().toString();
            }
            data.setPid(owner.pid);
        }
        // Status 2 closes the paragraph. Its data is kept so later translation results can take
        // its pid.
        if (dataStatus == 2)
        {
            if (owner.pid == null)
            {
                owner.pid = UUID.randomUUID().toString();
            }
            data.setPid(owner.pid);

            // Clearing here makes the next status-0 or status-1 result start a new pid.
            owner.pid = null;
            owner.rtasrData = data;
        }
        // A translation result still without a pid takes the open paragraph's pid, or else the
        // last closed paragraph's pid.
        if (transStatus >= 1 && data.getPid() == null)
        {
            if (owner.pid != null)
            {
                data.setPid(owner.pid);
            }
            else if (owner.rtasrData != null)
            {
                data.setPid(owner.rtasrData.getPid());
            }
        }

        Logger2.info(TAG, "notifyRTASRData " + data);
        if (owner.resultListener != null)
        {
            owner.resultListener.onResult(data);
        }

        // Only final results go on, and only when exactly one side is cn_cantonese and the other
        // side is not cn. For example, cn_cantonese to en is sent, while cn to cn_cantonese is
        // not.
        if (!("cn".equals(src) && "cn_cantonese".equals(dst))
                && !("cn".equals(dst) && "cn_cantonese".equals(src))
                && ("cn_cantonese".equals(src) || "cn_cantonese".equals(dst))
                && data.getDataState() == 2)
        {
            String msg = data.getData();
            // 去掉开头的标点符号
            msg = TextUtils2.stripLeadingPunctuation(msg);
            // Text left blank after stripping is not sent.
            if (!TextUtils2.isBlank(msg))
            {
                // In translation mode messages holds the request key. The result data goes along
                // with the callback.
                owner.holder.translate((String) messages, src, dst, msg, new TaggedCallback(this, 25, data));
            }
        }
    }

    @Override
    public void onError(RTASR.RtAsrError error, Object usrTag)
    {
        Logger2.info(TAG, "errorcode:" + error.getCode());
        // Any RTASR error marks the owning model as not running.
        Logger2.info(TAG, "errortag:" + (String) usrTag);
        ((RtasrRecordModel) llm).running = false;
    }
}
