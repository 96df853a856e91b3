/*
 * Captures List<ChatListItem> as a runtime type so Gson can parse a JSON array into typed items.
 */
package app.viewmodel;

import com.selviro.ai.data.ChatListItem;

import java.util.List;

class ChatListTypeToken4 extends com.google.gson.reflect.TypeToken<List<ChatListItem>> {
    public ChatListTypeToken4() {
    }
}
