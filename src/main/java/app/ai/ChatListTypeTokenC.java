package app.ai;

import com.selviro.ai.data.AIChatListItem;

import java.util.List;

@SuppressWarnings("ALL")
class ChatListTypeTokenC extends uf.a_2<List<AIChatListItem>> {
    public ChatListTypeTokenC() {}
}
