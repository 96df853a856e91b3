/*
 * Gson type token for List<ChatListItem>, keeping the element type for deserialization.
 */
package app.viewmodel;

import com.selviro.ai.data.ChatListItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChatHistoryTypeToken extends TypeToken<List<ChatListItem>> {
    public ChatHistoryTypeToken() {}
}
