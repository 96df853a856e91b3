package app.viewmodel;

import com.selviro.ai.data.ChatListItem;

import java.util.List;

import uf.TypeToken;

/**
 * Captures List<ChatListItem> as a generic Type that survives erasure.
 */
class ChatListToken extends TypeToken<List<ChatListItem>> {
    public ChatListToken() {
    }

}
