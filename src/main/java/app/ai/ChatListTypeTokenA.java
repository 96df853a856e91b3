/*
 * Captures the List<AIChatListItem> generic type for Gson, which erasure would otherwise lose.
 */
package app.ai;

import com.selviro.ai.data.AIChatListItem;

import java.util.List;

@SuppressWarnings("ALL")
class ChatListTypeTokenA extends com.google.gson.reflect.TypeToken<List<AIChatListItem>> {
    public ChatListTypeTokenA() {}
}
