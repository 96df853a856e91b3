package app.ai;

import com.selviro.ai.data.AIChatListItem;

import java.util.List;

/**
 * Subclassing keeps List<AIChatListItem> as the superclass type argument, which can be read at
 * runtime through reflection.
 */
class ChatListTypeToken
        extends uf.a_2<List<AIChatListItem>> {

    public ChatListTypeToken() {
    }
}
