/*
 * Runs image-generation requests and keeps their results as an ordered message list for a
 * listener. start allows one run at a time through arun, keyed by the caller's id. The
 * AiDrawCallbacks built at construction is given this instance, and addResult feeds updateMessage,
 * which upserts an entry by key and posts a fresh snapshot of all entries. release saves part of
 * the list to preferences, init restores it, and clear wipes the list, the saved copy and the
 * model's history.
 */
package app.ai;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMFactory;
import com.selviro.ai.data.AIChatListItem;

import app.connectivity.PreferenceStore;
import app.log.GsonHolder;
import app.log.Logger2;
import app.ui.listener.ListItemPredicate;
import app.viewmodel.AsrListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Only mutable fields are public, and nothing here guards them except start's synchronized
 * block.
 */
@SuppressWarnings("ALL")
public final class DrawModelImpl implements AsrSession {

    //AI绘画ai
    public final LLM llm;
    /**
     * Keyed by sid; putting an existing key again keeps its original position, so posted lists
     * stay in first-seen order.
     */
    public final LinkedHashMap<String, AIChatListItem> messages = new LinkedHashMap<>();
    /**
     * Raised when a run starts; this class lowers it only when the run fails to launch, and stop
     * leaves it as it is.
     */
    public boolean chatting = false;
    public AsrListener listener;
    private final static String LOG_TAG = "AIDrawModelImplIf";

    public DrawModelImpl() {
        AiDrawCallbacks callbacks = new AiDrawCallbacks(this);
        llm = LLMFactory.imageGeneration(1024, 1024);
        llm.registerLLMCallbacks(callbacks);
    }

    public void updateMessage(int type, String key, String msg, String filePath) {
        AIChatListItem listItem = messages.get(key);
        if (listItem == null) {
            listItem = new AIChatListItem(key, type, msg);
        }
        // The stored type follows the file path, not the type argument: no path gives 0 and a path
        // gives 1. The argument only seeds a newly created entry.
        if (TextUtils.isEmpty(filePath)) {
            listItem.setType(0);
            listItem.setMsg(msg);
        } else {
            listItem.setType(1);
            listItem.setMsg(msg);
            listItem.setFilePath(filePath);
        }
        messages.put(key, listItem);
        // A new list is posted each time, so later map changes do not alter a list already handed
        // out.
        ArrayList<AIChatListItem> tempList = new ArrayList<>(messages.values());
        AsrListener listener = this.listener;
        if (listener == null) return;
        listener.postList(tempList);
    }

    @Override
    public synchronized boolean start(String id,String input) {
        if (llm == null) {
            Logger2.info(LOG_TAG, "startChat failed,please setLLMConfig before!");
            return false;
        }
        if (chatting) {
            Logger2.info(LOG_TAG, "isChatting");
            return false;
        }
        if (TextUtils.isEmpty(input)) {
            Logger2.info(LOG_TAG, "param");
            return false;
        }

        Logger2.debug(LOG_TAG, "用户输入：" + input);
        // chatting is raised before arun, so once this synchronized call returns, a waiting second
        // call is refused by the check above.
        chatting = true;
        int ret = llm.arun(input, id);
        if (ret != 0) {
            Logger2.info(LOG_TAG, "draw chat failed:" + "\n" + ret);
            chatting = false;
            return false;
        }
        chatting = true;
        return true;
    }

    @Override
    public void setListener(AsrListener listener) {
        this.listener = listener;
    }

    @Override
    public void stop() {
        if (llm == null) {
            Logger2.info(LOG_TAG, "startChat failed,please setLLMConfig before!");
            return;
        }
        llm.stop();
    }

    @Override
    public void addResult(String sid,int status,String text) {
        // An empty path makes the entry a text item of type 0, whatever status is passed.
        updateMessage(status,sid,text,"");
    }

    @Override
    public void clear() {
        messages.clear();
        // Also blanks the persisted cache, so init finds nothing afterwards.
        PreferenceStore.getInstance().putString("ai_draw_cache", "");
        ArrayList<AIChatListItem> tempList = new ArrayList<>();
        if (listener != null) this.listener.postList(tempList);
        if (llm != null) llm.clearHistory();
    }

    @Override
    public void release() {
        ArrayList<AIChatListItem> copy = new ArrayList<>(this.messages.values());
        copy.removeIf(new ListItemPredicate(1));

        // When nothing survives the filter, the old saved cache is left as it was rather than
        // cleared.
        if (copy.isEmpty()) return;
        PreferenceStore store = PreferenceStore.getInstance();
        Type type = new ChatListTypeToken4().getType();
        String json = GsonHolder.gson.toJson(copy, type);
        store.editor.putString("ai_draw_cache", json);
        store.editor.apply();
    }

    @Override
    public void init() {
        String cache = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("ai_draw_cache", "");
        if (TextUtils.isEmpty(cache)) return;

        Type type = new ChatListTypeToken5().getType();
        List<AIChatListItem> data = (List<AIChatListItem>) GsonHolder.gson.fromJson(cache, type);

        for (AIChatListItem m : data) {
            this.messages.put(m.getSid(), m);
        }

        ArrayList<AIChatListItem> temp = new ArrayList<>(messages.values());
        // The listener must be set before init to receive the restored list; the map is filled
        // either way.
        if (listener == null) return;
        listener.postList(temp);
    }

    @Override
    public boolean isRunning() {
        return chatting;
    }

}
