package app.ai;

import com.selviro.ai.data.AIChatListItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * ChatHistoryStore.saveHistory uses this token when writing the chat cache.
 */
class ChatListTypeToken32 extends TypeToken<List<AIChatListItem>> {
    // Empty body. Type information is retained in the superclass's generic type
    // parameter metadata, which is accessible at runtime.
    public ChatListTypeToken32() {}
}
