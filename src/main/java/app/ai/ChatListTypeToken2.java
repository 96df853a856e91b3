/*
 * Gson type token capturing the generic type List<AIChatListItem> for deserializing chat lists.
 */
package app.ai;

import com.selviro.ai.data.AIChatListItem;

import java.util.List;

class ChatListTypeToken2 extends com.google.gson.reflect.TypeToken<List<AIChatListItem>> {
    public ChatListTypeToken2() {
    }
}
