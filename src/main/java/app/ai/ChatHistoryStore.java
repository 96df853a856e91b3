/*
 * Chat session kept as an ordered map from message id to AIChatListItem, mirrored as JSON under
 * "ai_chat_cache". init() loads the stored list into the map, and appendMessage() grows a message
 * by id as reply chunks arrive. sendChat() sends a system prompt, the last three stored items and
 * the new user text, with GptChatCallback receiving the reply. release() writes the map back.
 * init, appendMessage and clearChat push a full list copy to listener.
 */
package app.ai;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.api.AzureChatClient;
import app.connectivity.PreferenceStore;
import app.log.GsonHolder;
import app.viewmodel.AIChatCallback;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class ChatHistoryStore implements ChatSession {
    /**
     * LinkedHashMap keeps insertion order, so dispatched lists follow the order in which ids first
     * appeared. Putting an existing id again keeps its position.
     */
    public final LinkedHashMap items = new LinkedHashMap<>();
    public AIChatCallback listener;
    public AIChatCallback stateListener;
    @Override
    public void setListener(AIChatCallback cb) {
        this.listener = cb;

    }

    @Override
    public void setListener2(AIChatCallback cb) {
        this.stateListener = cb;

    }

    
    @Override
    public synchronized boolean sendChat(String id, String content) {
        ArrayList list = new ArrayList<>();
        ChatGptMessages systemMsg = new ChatGptMessages("system", "You are a assistant.");
        ChatGptMessages userMsg = new ChatGptMessages("user", content);
        list.add(systemMsg);
        // Only the last three items go into the request. With 5 items, skip is 2 and indices 2 to
        // 4 are sent. With 2 items, skip is -1 and both are sent.
        ArrayList<AIChatListItem> mList = new ArrayList<>(items.values());
        int total = mList.size();
        int maxHistory = 3;
        int skip = total - maxHistory;
        for (int i = Math.max(0, skip); i < total; ++i) {
            AIChatListItem item = mList.get(i);
            // Role 0 is sent as "user"; any other role is sent as "assistant".
            if (item.getRole() == 0) {
                ChatGptMessages history = new ChatGptMessages("user", item.getMsg());
                list.add(history);
                continue;
            }
            ChatGptMessages history = new ChatGptMessages("assistant", item.getMsg());
            list.add(history);
        }
        // Set before the request is sent, so isRunning reports true while it is pending.
        this.busy = true;
        
        // The new user text goes after the history and is not added to items by this method.
        list.add(userMsg);
        ChatCompletionsAzureRequestBody requestBody = new ChatCompletionsAzureRequestBody();
        requestBody.setMessages(list);
        
        AzureChatClient.getService().chatCompletions("2024-02-15-preview", requestBody)
                .enqueue(new GptChatCallback(this, id));
        
        
        // Returns true whenever the request is queued; the outcome arrives only through
        // GptChatCallback.
        return true;
    }

    @Override
    public void clearChat() {
        items.clear();
        PreferenceStore store = PreferenceStore.getInstance();
        String key = "ai_chat_cache";
        // Writing "" leaves init nothing to parse on the next load.
        store.putString(key, "");
        ArrayList list = new ArrayList<>();
        AIChatCallback cb = this.listener;
        if (cb == null) return;
        cb.dispatch(list);

    }

    @Override
    public void appendMessage(String id, int role, String chunk) {
        LinkedHashMap mList = this.items;
        AIChatListItem existing = (AIChatListItem) mList.get(id);
        String text;
        // Chunks are concatenated onto the existing text: "Hel" followed by "lo" stores "Hello".
        // The role passed in the latest call replaces the earlier one.
        if (existing != null) {
            String prev = existing.getMsg();
            StringBuilder sb = new StringBuilder();
            sb.append(prev);
            sb.append(chunk);
            text = sb.toString();
        } else {
            text = chunk;
        }

        AIChatListItem newItem = new AIChatListItem(id, role, text);
        mList.put(id, newItem);

        ArrayList resultList = new ArrayList(items.values());

        AIChatCallback cb = this.listener;
        if (cb == null) return;
        cb.dispatch(resultList);
    }

    public boolean busy = false;

    @Override
    public void release() {
        ArrayList list = new ArrayList<>(items.values());
        // An empty map leaves the stored cache untouched, so saving after clearChat() rewrites
        // nothing.
        if (list.isEmpty()) {
            return;
        }
        String key = "ai_chat_cache";
        PreferenceStore store = PreferenceStore.getInstance();
        // Overwrites the cache with exactly the map's contents rather than appending to what is
        // stored.
        Type type = new ChatListTypeToken32().getType();
        String history = GsonHolder.gson.toJson(list, type);
        store.putString(key, history);

    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isRunning() {
        // Reports busy, which sendChat sets to true before queueing its request.
        return this.busy;
    }

    @Override
    public AIChatListItem findMessage(String recordId) {
        // A null or empty id returns null without a map lookup.
        if (TextUtils.isEmpty(recordId)) return null;
        return (AIChatListItem) items.get(recordId);
    }

    @Override
    public void init() {
        SharedPreferences mSharedPreferences = (SharedPreferences) PreferenceStore.getInstance().sharedPreferences;
        String list = mSharedPreferences.getString("ai_chat_cache", "");
        // An empty cache leaves the map untouched and dispatches nothing.
        if (!TextUtils.isEmpty(list)) {
            Type type = new ChatHistoryTypeToken().getType();
            List parsed = (List)GsonHolder.gson.fromJson(list, type);

            for (Object o : parsed) {
                AIChatListItem item = (AIChatListItem) o;
                // Items are keyed by sid. A repeated sid keeps the later item at the earlier
                // item's position.
                items.put(item.getSid(), item);
            }

            ArrayList mList = new ArrayList<>(items.values());
            AIChatCallback cb = this.listener;
            // The map is already loaded when the listener is missing; only the dispatch is
            // skipped.
            if (cb == null) return;
             cb.dispatch(mList);

        }
    }
}
