package app.viewmodel;

import com.selviro.ai.data.ChatListItem;

import uf.a_2;

import java.util.List;

/**
 * The subclass keeps List<ChatListItem> in its generic superclass, where it can be read at
 * runtime.
 */
class ChatListTypeToken extends a_2<List<ChatListItem>> {
    public ChatListTypeToken() {}
}
