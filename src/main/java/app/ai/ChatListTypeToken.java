/*
 * Gson TypeToken that captures List<AIChatListItem> for deserialising a JSON array into chat
 * items.
 */
package app.ai;

import com.selviro.ai.data.AIChatListItem;

import java.util.List;

class ChatListTypeToken
        extends com.google.gson.reflect.TypeToken<List<AIChatListItem>> {

    public ChatListTypeToken() {
    }
}
