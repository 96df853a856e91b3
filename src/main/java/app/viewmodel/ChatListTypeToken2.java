package app.viewmodel;

import com.selviro.ai.data.ChatListItem;

import java.util.List;

import uf.a_2;

/**
 * The subclass fixes List<ChatListItem> in its generic class signature.
 */
class ChatListTypeToken2 extends a_2<List<ChatListItem>> {

    public ChatListTypeToken2() {}
}
