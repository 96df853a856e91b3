/*
 * Gives Gson the full List<ChatListItem> type that loadCache needs to parse the cached chat list.
 */
package app.viewmodel;

import com.selviro.ai.data.ChatListItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class ChatListToken extends TypeToken<List<ChatListItem>> {
    public ChatListToken() {
    }

}
