package app.ai;

import com.selviro.ai.data.AIChatListItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Token for a List of AIChatListItem, the item type ChatHistoryStore keeps.
 */
class ChatListTypeToken22 extends TypeToken<List<AIChatListItem>> {
    // Empty body. Type information is retained in the superclass's generic type
    // parameter metadata, which is accessible at runtime.
    public ChatListTypeToken22() {}
}
